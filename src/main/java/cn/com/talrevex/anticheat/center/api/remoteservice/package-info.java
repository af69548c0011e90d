/**
 * Names anticheat-center as the remote service for this package's clients and sets the Hystrix
 * thread pool core size to 50.
 */
@AdvancedFeignClient("anticheat-center")
@FeignHystrixProperty(name = "coreSize", value = "50")
package cn.com.talrevex.anticheat.center.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.boot.netflix.feign.hystrix.FeignHystrixProperty;
