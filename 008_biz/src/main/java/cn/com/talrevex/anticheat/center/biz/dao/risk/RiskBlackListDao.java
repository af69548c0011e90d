package cn.com.talrevex.anticheat.center.biz.dao.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;

import java.util.List;

/**
 * <p>
 * 用于存储总风控的黑名单
 * </p>
 *
 */

public interface RiskBlackListDao {

    /**
     * Entries are scoped by appId and riskScene. findByParam also matches type and code, and
     * selectByMultValues checks many uid or IP values in one query.
     */
    int deleteByPrimaryKey(Long id);

    int insert(RiskBlackListDto dto);

    RiskBlackListDto selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RiskBlackListDto dto);

    int batchInsert(List<RiskBlackListDto> list);

    //根据条件查询
    List<RiskBlackListDto> listByCondition(RiskBlackListParam param);

    //根据条件查询
    Integer selectCountByCondition(RiskBlackListParam param);

    //精确查询
    RiskBlackListDto findByParam(Long appId, Integer type, Integer riskScene, String code);

    //获取全部黑名单
    List<String> listByAppIdAndRiskScene(Long appId, Integer riskScene);

    //用uid或IP查询黑名单是否命中
    List<RiskBlackListDto> selectByMultValues(Long appId, Integer riskScene, Integer type, List<String> values);

    //根据用户id或IP查询黑名单
    List<RiskBlackListDto> findByConsumerIdIP(Long appid, Integer type, Long id, String ip);

}
