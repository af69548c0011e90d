/*
 * Fallback for the lottery check that ignores all three arguments and wraps a passing ALCResultDto
 * in a successful DubboResult, so a caller goes on as if the check passed.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.result.activity.ALCResultDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

/**
 * 抽奖检测的降级实现，始终返回通过
 */
public class RemoteAnticheatLotteryCheckServiceMock implements RemoteAnticheatLotteryCheckService{

    @Override
    public DubboResult<ALCResultDto> checkLottery(LotteryConsumerParams consumerParams, LotteryOrderParams orderParams, LotteryRequestParams requestParams) {
        // The true first argument marks the pass; no input is read, so null arguments still give
        // this result.
        return DubboResult.successResult(new ALCResultDto(true,null));
    }
}
