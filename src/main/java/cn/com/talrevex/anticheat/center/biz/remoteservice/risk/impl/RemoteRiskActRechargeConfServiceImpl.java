/*
 * Exposes recharge activity risk configuration through a Spring REST controller that implements
 * the remote service interface. Each method hands its arguments unchanged to the injected business
 * service and returns that service's result, so validation, storage and any BizException come from
 * there.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.ActRiskRechargeConfDto;
import cn.com.talrevex.anticheat.center.api.remoteservice.risk.RemoteRiskActRechargeConfService;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskActRechargeConfService;
import cn.com.talrevex.boot.exception.BizException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 充值 活动类型 - 配置
 *
 */
@RestController
public class RemoteRiskActRechargeConfServiceImpl implements RemoteRiskActRechargeConfService {

    /**
     * Injected by Spring and used by every method; the controller keeps no state of its own.
     */
    @Autowired
    private RiskActRechargeConfService riskActRechargeConfService;

    @Override
    public boolean insertSelective(ActRiskRechargeConfDto dto) throws BizException {
        return riskActRechargeConfService.insertSelective(dto);
    }

    @Override
    public boolean updateByPrimaryKeySelective(ActRiskRechargeConfDto dto) throws BizException {
        return riskActRechargeConfService.updateByPrimaryKeySelective(dto);
    }

    @Override
    public ActRiskRechargeConfDto selectByParam(String relationId, Long activityType) throws BizException {
        // The record is looked up by the pair of relation id and activity type, not by primary
        // key.
        return riskActRechargeConfService.selectByParam(relationId, activityType);
    }

    @Override
    public ActRiskRechargeConfDto selectById(Long id) throws BizException {
        return riskActRechargeConfService.selectById(id);
    }
}
