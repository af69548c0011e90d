package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.ActRiskRechargeConfDto;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * 金币充值相关配置接口
 */
@AdvancedFeignClient
public interface RemoteRiskActRechargeConfService {

    /**
     * 新增配置
     * @param actRiskRechargeConfDto
     * @return
     * @throws BizException
     */
    boolean insertSelective(ActRiskRechargeConfDto actRiskRechargeConfDto)throws BizException;

    /**
     * 更新配置
     * @param actRiskRechargeConfDto
     * @return
     * @throws BizException
     */
    boolean updateByPrimaryKeySelective(ActRiskRechargeConfDto actRiskRechargeConfDto)throws BizException;

    /**
     * 根据关联id和活动类型查询配置
     * @param relationId 关联id
     * @param activityType 活动类型
     * @return
     * @throws BizException
     */
    ActRiskRechargeConfDto selectByParam(String relationId,Long activityType)throws BizException;

    /**
     * 根据主键id查询
     * @param id
     * @return
     */
    ActRiskRechargeConfDto selectById(Long id)throws BizException;
}
