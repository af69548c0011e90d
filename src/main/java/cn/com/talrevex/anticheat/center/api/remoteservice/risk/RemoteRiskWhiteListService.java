/*
 * Declares remote calls over risk whitelist entries: insert, update by id, paged listing, batch
 * delete, lookup by several values, and a match driven by one RiksWhitelistMatchingParam; a
 * separate set of calls handles IP entries keyed only by scene and IP.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskWhiteListDto;
import cn.com.talrevex.anticheat.center.api.param.RiksWhitelistMatchingParam;
import cn.com.talrevex.anticheat.center.api.param.RiskWhiteListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.List;

@AdvancedFeignClient
public interface RemoteRiskWhiteListService {

    /**
     * Returns an int, unlike the blacklist insert, which returns a Long.
     */
    int insert(RiskWhiteListDto dto) throws BizException;

    int updateById(RiskWhiteListDto riskWhiteListDto);

    Page<RiskWhiteListDto> listByAppConsumerTypeSences(RiskWhiteListParam dto);

    Boolean riskWhitelistMatching(RiksWhitelistMatchingParam dto) throws BizException;

    void batchDeleteByPrimaryKey(List<Long> ids);

    List<RiskWhiteListDto> selectByMultValues(Long customerId, Integer type, Integer scene, List<String> values);

    Boolean checkIpExist(Integer scene, String ip);

    int batchIpInsert(List<RiskWhiteListDto> dtoList);

    int deleteIpWhiteList(Integer scene, String ip);
}
