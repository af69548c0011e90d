/*
 * Declares the remote lottery check for activity pre-sale risk: a caller sends consumer, order and
 * request parameters and receives a DubboResult holding an ALCResultDto.
 * RemoteAnticheatLotteryCheckServiceMock answers the same call with a pass.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.result.activity.ALCResultDto;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.wolf.dubbo.DubboResult;

@AdvancedFeignClient
public interface RemoteAnticheatLotteryCheckService {

    /**
     * 活动售前风险检测抽奖
     * @param consumerParams  用户参数
     * @param orderParams     订单参数
     * @param requestParams   请求参数
     * @return                检测结果
     */
    DubboResult<ALCResultDto> checkLottery(LotteryConsumerParams consumerParams, LotteryOrderParams orderParams, LotteryRequestParams requestParams);


}
