/*
 * Remote contract for the lottery anticheat check, which uses its own lottery consumer, order and
 * request parameter types.
 */
package cn.com.talrevex.anticheat_lottery.service;

import cn.com.talrevex.anticheat_lottery.domain.LotteryConsumerParams;
import cn.com.talrevex.anticheat_lottery.domain.LotteryOrderParams;
import cn.com.talrevex.anticheat_lottery.domain.LotteryRequestParams;
import cn.com.talrevex.anticheat_lottery.result.AnticheatLotteryCheckResult;

public interface AnticheatLotteryCheckService {

    /**
     * Unlike the coupon exchange check, it takes no behavior data.
     */
    AnticheatLotteryCheckResult checkLottery(LotteryConsumerParams lotteryConsumerParams, LotteryOrderParams lotteryOrderParams, LotteryRequestParams lotteryRequestParams);

}
