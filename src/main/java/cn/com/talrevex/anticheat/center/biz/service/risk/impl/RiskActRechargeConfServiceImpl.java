/*
 * Stores and reads recharge-activity risk configuration through ActRiskRechargeConfDao, copying
 * DTOs to entities on the way in and the DAO result back to a DTO on the way out. Writes report
 * success as an affected-row count above zero. Both reads go through the one selectByParam query,
 * keyed either by relation id with activity type or by id alone.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.ActRiskRechargeConfDto;
import cn.com.talrevex.anticheat.center.api.param.ActRiskRechargeConfParam;
import cn.com.talrevex.anticheat.center.biz.dao.risk.ActRiskRechargeConfDao;
import cn.com.talrevex.anticheat.center.biz.entity.risk.ActRiskRechargeConfEntity;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskActRechargeConfService;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.wolf.utils.BeanUtils;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 充值活动风控配置，按关联id和活动类型唯一
 */
@Service
public class RiskActRechargeConfServiceImpl implements RiskActRechargeConfService {

    @Autowired
    private ActRiskRechargeConfDao actRiskRechargeConfDao;

    @Override
    public boolean insertSelective(ActRiskRechargeConfDto record) throws BizException {
        if (Objects.isNull(record)) {
            throw new BizException("参数不能为空");
        }
        // Null input is refused before copying; true means the DAO reported at least one inserted
        // row.
        return actRiskRechargeConfDao.insertSelective(BeanUtils.copy(record, ActRiskRechargeConfEntity.class)) > 0;
    }

    @Override
    public boolean updateByPrimaryKeySelective(ActRiskRechargeConfDto record) throws BizException {
        // The update targets a row by id, so a missing id is refused up front.
        if (Objects.isNull(record) || Objects.isNull(record.getId())) {
            throw new BizException("id不能为空");
        }
        return actRiskRechargeConfDao.updateByPrimaryKeySelective(BeanUtils.copy(record, ActRiskRechargeConfEntity.class)) > 0;
    }

    @Override
    public ActRiskRechargeConfDto selectByParam(String relationId, Long activityType) throws BizException {
        // Both keys are required; neither one is defaulted.
        if (Objects.isNull(relationId) || Objects.isNull(activityType)) {
            throw new BizException("关联id和活动类型不能为空");
        }
        ActRiskRechargeConfParam param = new ActRiskRechargeConfParam();
        param.setRelationId(relationId);
        param.setActivityType(activityType);
        return BeanUtils.copy(actRiskRechargeConfDao.selectByParam(param), ActRiskRechargeConfDto.class);
    }

    @Override
    public ActRiskRechargeConfDto selectById(Long id) throws BizException {
        if (Objects.isNull(id)) {
            throw new BizException("id不能为空");
        }
        // Only id is set on the param, so the query filters by id alone and the relation and type
        // fields stay null.
        ActRiskRechargeConfParam param = new ActRiskRechargeConfParam();
        param.setId(id);
        return BeanUtils.copy(actRiskRechargeConfDao.selectByParam(param), ActRiskRechargeConfDto.class);
    }
}
