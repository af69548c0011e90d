/*
 * Declares remote calls over risk blacklist entries: single and batch insert, deletion and update
 * by primary key, paged listing, a check by customer, app, type, scene and value, and a match
 * against app, scene, IP and consumer.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.List;

@AdvancedFeignClient
public interface RemoteRiskBlackListService {

    int deleteByPrimaryKey(Long id);

    void batchDeleteByPrimaryKey(List<Long> ids);

    Long insert(RiskBlackListDto dto);

    RiskBlackListDto selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RiskBlackListDto dto);

    int batchInsert(List<RiskBlackListDto> dto);

    Page<RiskBlackListDto> listByPage(RiskBlackListParam dto);

    /**
     * customerId and appId are both Long, and type and scene are both Integer, so swapped
     * arguments still compile.
     */
    Boolean checkOnly(Long customerId, Long appId, Integer type, Integer scene, String value);

    /**
     * appid and consumerId are both Long, so swapping them still compiles. Pass them in
     * declared order.
     */
    Boolean riskBlacklistMatching(Long appid,Integer riskScene,String ip,Long consumerId);

    List<RiskBlackListDto> selectByMultValues(Long customerId, Integer type, Integer scene, List<String> values);
}
