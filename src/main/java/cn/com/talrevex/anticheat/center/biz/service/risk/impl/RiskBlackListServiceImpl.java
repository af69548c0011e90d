/*
 * Manages risk blacklist entries through RiskBlackListDao and answers the rule engine's blacklist
 * lookup. riskBlacklistMatchingType is the core match, returning the type of the first entry found
 * for an app, scene, consumer and IP, and the deprecated Boolean form only tests that result for
 * null. Batch insert and batch delete return early on a null or empty list without calling the
 * DAO, and paged listing picks one of two list queries but always the same count query.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;
import cn.com.talrevex.anticheat.center.biz.dao.risk.RiskBlackListDao;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskBlackListService;
import cn.com.talrevex.api.bo.page.Page;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 风控黑名单：每条记录按 app、类型（用户或ip）、风控场景和值确定
 */
@Service
public class RiskBlackListServiceImpl implements RiskBlackListService {

    @Autowired
    private RiskBlackListDao riskBlackListDao;

    @Override
    public int deleteByPrimaryKey(Long id) {
        return riskBlackListDao.deleteByPrimaryKey(id);
    }

    @Override
    public Long insert(RiskBlackListDto riskBlackListDto) {
        riskBlackListDao.insert(riskBlackListDto);
        return riskBlackListDto.getId();
    }

    @Override
    public RiskBlackListDto selectByPrimaryKey(Long id) {
        return riskBlackListDao.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(RiskBlackListDto riskBlackListDto) {
        return riskBlackListDao.updateByPrimaryKeySelective(riskBlackListDto);
    }

    @Override
    public int batchInsert(List<RiskBlackListDto> dtos) {
        // Null or empty input counts as zero rows inserted.
        if (CollectionUtils.isEmpty(dtos)) {
            return 0;
        }
        return riskBlackListDao.batchInsert(dtos);
    }

    @Override
    public Page<RiskBlackListDto> listByPage(RiskBlackListParam param) {
        // 按值查询时走值的唯一索引
        List<RiskBlackListDto> list = StringUtils.isNotBlank(param.getValue())
                ? riskBlackListDao.listByConditionByForceUkValue(param)
                : riskBlackListDao.listByCondition(param);
        // One count query serves both list paths, so the total does not depend on which list query
        // ran.
        Integer count = riskBlackListDao.selectCountByCondition(param);
        return new Page<>(param.getPageNo(), param.getPageSize(), count, list);
    }

    @Override
    public Boolean checkOnly(Long appId, Long consumerId, Integer type, Integer riskScene, String value) {
        // True when no entry exists for this app, type, scene and value, i.e. the value may still
        // be added.
        return Objects.isNull(riskBlackListDao.findByParam(appId, type, riskScene, value));
    }

    @Deprecated
    @Override
    public Boolean riskBlacklistMatching(Long appId, Integer riskScene, String ip, Long consumerId) {
        // True exactly when the typed lookup found a hit.
        return Objects.nonNull(riskBlacklistMatchingType(appId, riskScene, ip, consumerId));
    }

    /**
     * 命中时返回所命中名单的类型（用户或ip），未命中返回null
     */
    @Override
    public Integer riskBlacklistMatchingType(Long appId, Integer riskScene, String ip, Long consumerId) {
        List<RiskBlackListDto> hits = riskBlackListDao.findByConsumerIdIP(appId, riskScene, consumerId, ip);
        if (CollectionUtils.isEmpty(hits)) {
            return null;
        }
        // When several entries match, for example one for the consumer and one for the IP, the
        // DAO's row order decides which type is returned; execute stores this value as the hit
        // record's blacklist type.
        return hits.get(0).getType();
    }

    @Override
    public List<RiskBlackListDto> selectByMultValues(Long appId, Integer type, Integer riskScene, List<String> values) {
        return riskBlackListDao.selectByMultValues(appId, type, riskScene, values);
    }

    @Override
    public void batchDeleteByPrimaryKey(List<Long> idList) {
        // Null or empty lists end here without a DAO call.
        if (CollectionUtils.isEmpty(idList)) {
            return;
        }
        riskBlackListDao.batchDeleteByPrimaryKey(idList);
    }
}
