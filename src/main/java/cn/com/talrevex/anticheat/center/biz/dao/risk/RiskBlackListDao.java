/*
 * Declares data access for risk blacklist records, identified by application, entry type, risk
 * scene and a value string. It covers single-row create, read, selective update and delete by id,
 * plus batch insert and batch delete. It also offers condition queries with a matching count, and
 * lookups that match several values, or a consumer and IP pair, in one call.
 */
package cn.com.talrevex.anticheat.center.biz.dao.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;

import java.util.List;

public interface RiskBlackListDao {
    int deleteByPrimaryKey(Long id);

    int insert(RiskBlackListDto record);

    RiskBlackListDto selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RiskBlackListDto record);

    int batchInsert(List<RiskBlackListDto> dtoList);

    List<RiskBlackListDto> listByCondition(RiskBlackListParam param);

    List<RiskBlackListDto> listByConditionByForceUkValue(RiskBlackListParam param);

    Integer selectCountByCondition(RiskBlackListParam param);

    RiskBlackListDto findByParam(Long appId, Integer type, Integer riskScene, String value);

    List<String> listByAppIdAndRiskScene(Long appId, Integer riskScene);

    List<RiskBlackListDto> selectByMultValues(Long appId, Integer type, Integer riskScene, List<String> values);

    List<RiskBlackListDto> findByConsumerIdIP(Long appId, Integer type, Long consumerId, String ip);

    void batchDeleteByPrimaryKey(List<Long> ids);
}
