package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.result.activity.ALCResultDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

/**
 * 通用抽奖防刷服务
 */
public interface RemoteAnticheatLotteryCheckService {

    /**
     * 通用抽奖防刷入口
     */
    DubboResult<ALCResultDto> checkLottery(LotteryConsumerParams lotteryConsumerParams,LotteryOrderParams lotteryOrderParams,LotteryRequestParams lotteryRequestParams);
}
