/*
 * Asks remotely whether an app has joined risk control. The boxed Boolean result may be null.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * 查询应用是否加入了风控
 */
@AdvancedFeignClient
public interface RemoteRiskSwitchService {

    Boolean checkJoinStatusByAppId(Long appId);
}
