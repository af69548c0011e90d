/*
 * Declares data access for risk whitelist records: single-row writes and reads go through the
 * entity type, while the multi-value lookup and the IP batch insert use the DTO. Listing and
 * counting share one parameter object, and IP entries can be checked, inserted and removed by type
 * and address.
 */
package cn.com.talrevex.anticheat.center.biz.dao.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskWhiteListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskWhiteListParam;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskWhiteListEntity;

import java.util.List;

public interface RiskWhiteListDao {
    int insert(RiskWhiteListEntity entity);

    int updateById(RiskWhiteListEntity entity);

    RiskWhiteListEntity getById(Long id);

    List<RiskWhiteListEntity> listByAppConsumerTypeSences(RiskWhiteListParam param);

    int countByAppConsumerTypeSences(RiskWhiteListParam param);

    List<RiskWhiteListDto> selectByMultValues(Long appId, Integer consumerType, Integer scene, List<String> values);

    void batchDeleteByPrimaryKey(List<Long> ids);

    /**
     * 根据类型查询ip白名单是否存在
     *
     * @param type 1详细ip 2ip段
     * @param ip 详细ip|ip段
     */
    int checkIpExist(Integer type, String ip);

    int batchIpInsert(List<RiskWhiteListDto> dtoList);

    int deleteIpWhiteList(Integer type, String ip);
}
