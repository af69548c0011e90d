package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.ActRiskRechargeConfDto;
import cn.com.talrevex.boot.exception.BizException;

/**
 * 活动预警配置表
 * RiskActRechargeConfMapper 数据库操作服务接口
 */
public interface RiskActRechargeConfService{


    /**
     * 插入数据库表记录
     * @param record 不可为空，表对应的实体对象
     * @return 操作是否成功
     */
    boolean insertSelective(ActRiskRechargeConfDto record) throws BizException;


    /**
     * 根据id更新数据库表记录
     * @param record 不可为空，表对应的实体对象
     * @return 操作是否成功
     */
    boolean updateByPrimaryKeySelective(ActRiskRechargeConfDto record) throws BizException;


    /**
     * 根据自定义参数查询
     * @param param 不可为空，参数
     * @param value 不可为空，值
     * @return 实体
     */
    ActRiskRechargeConfDto selectByParam(String param,Long value) throws BizException;

    /**
     * 查询
     * @param id 主键id
     * @return 实体
     */
    ActRiskRechargeConfDto selectById(Long id) throws BizException;

}
