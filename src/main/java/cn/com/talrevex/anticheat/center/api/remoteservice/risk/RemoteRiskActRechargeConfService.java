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
     * 根据参数名称和应用ID查询配置
     * @param paramName 参数名称
     * @param appId 应用ID
     * @return
     * @throws BizException
     */
    ActRiskRechargeConfDto selectByParam(String paramName,Long appId)throws BizException;

    /**
     * 根据主键id查询
     * @param id
     * @return
     */
    ActRiskRechargeConfDto selectById(Long id)throws BizException;
}
