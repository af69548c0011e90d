package cn.com.talrevex.anticheat.center.biz.service.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskWhiteListDto;
import cn.com.talrevex.anticheat.center.api.enums.ActRiskSenceEnum;
import cn.com.talrevex.anticheat.center.api.enums.RiskWhiteListTypeEnum;
import cn.com.talrevex.anticheat.center.api.param.RiksWhitelistMatchingParam;
import cn.com.talrevex.anticheat.center.api.param.RiskWhiteListParam;
import cn.com.talrevex.anticheat.center.biz.constant.RedisKeyFactory;
import cn.com.talrevex.anticheat.center.biz.dao.risk.RiskWhiteListDao;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskWhiteListEntity;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskWhiteListService;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.wolf.utils.BeanUtils;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Whitelist entries are cached in Redis as one set per risk scene, with members of the form
 * "type_value". Any write to a scene deletes that scene's set so it is rebuilt from the database
 * on the next match.
 */
@Service
public class RiskWhiteListServiceImpl implements RiskWhiteListService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RiskWhiteListServiceImpl.class);

    private static final String SPACE = "_";

    @Autowired
    private RiskWhiteListDao riskWhiteListDao;

    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    @Transactional(value = "developer_app")
    public int insert(RiskWhiteListDto dto) throws BizException {
        if (Objects.isNull(dto)) {
            return 0;
        }
        RiskWhiteListParam param = new RiskWhiteListParam();
        param.setAppIds(Lists.newArrayList(dto.getAppId()));
        param.setType(RiskWhiteListTypeEnum.getEnumByValue(dto.getType()));
        param.setConsumerId(dto.getConsumerId());
        param.setRiskSence(ActRiskSenceEnum.getEnumByValue(dto.getRiskSence()));
        param.setIp(dto.getIp());
        // 防止重复添加
        if (countByAppConsumerTypeSences(param) > 0) {
            throw new BizException("该配置已存在");
        }
        int result = riskWhiteListDao.insert(BeanUtils.copy(dto, RiskWhiteListEntity.class));
        if (result > 0) {
            // The cache is only invalidated after a row was actually inserted.
            redisTemplate.delete(getKey(ActRiskSenceEnum.getEnumByValue(dto.getRiskSence())));
        }
        return result;
    }

    @Override
    @Transactional(value = "developer_app")
    public int updateById(RiskWhiteListDto dto) {
        if (Objects.isNull(dto) || Objects.isNull(dto.getId())) {
            return 0;
        }
        RiskWhiteListEntity entity = riskWhiteListDao.getById(dto.getId());
        if (Objects.isNull(entity)) {
            return 0;
        }
        int result = riskWhiteListDao.updateById(BeanUtils.copy(dto, RiskWhiteListEntity.class));
        if (result > 0) {
            // 删除旧的
            redisTemplate.delete(getKey(ActRiskSenceEnum.getEnumByValue(entity.getRiskSence())));
            // 删除新的(如果场景改变了)
            if (Objects.nonNull(dto.getRiskSence()) && !Objects.equals(dto.getRiskSence(), entity.getRiskSence())) {
                redisTemplate.delete(getKey(ActRiskSenceEnum.getEnumByValue(dto.getRiskSence())));
            }
        }
        return result;
    }

    @Override
    public RiskWhiteListEntity getById(Long id) {
        return riskWhiteListDao.getById(id);
    }

    @Override
    public List<RiskWhiteListEntity> listByAppConsumerTypeSences(RiskWhiteListParam param) {
        return riskWhiteListDao.listByAppConsumerTypeSences(param);
    }

    @Override
    public int countByAppConsumerTypeSences(RiskWhiteListParam param) {
        return riskWhiteListDao.countByAppConsumerTypeSences(param);
    }

    @Override
    public Boolean riskWhitelistMatching(RiksWhitelistMatchingParam riksWhitelistMatchingParam) throws BizException {
        Long appId = riksWhitelistMatchingParam.getAppId();
        Long consumerId = riksWhitelistMatchingParam.getConsumerId();
        ActRiskSenceEnum riskSence = riksWhitelistMatchingParam.getRiskSence();
        String ip = riksWhitelistMatchingParam.getIp();
        //参数校验
        checkParam(appId, consumerId, riskSence, ip);
        //redis set的key
        String redisKey = getKey(riskSence);
        //判断key是否存在
        if (BooleanUtils.isNotTrue(redisTemplate.hasKey(redisKey))) {
            // On a cache miss, all entries of the scene are loaded with paging disabled by the
            // null page fields.
            RiskWhiteListParam param = new RiskWhiteListParam();
            param.setPageSize(null);
            param.setPageNo(null);
            param.setRiskSence(riskSence);
            List<RiskWhiteListEntity> list = riskWhiteListDao.listByAppConsumerTypeSences(param);
            String[] array;
            if (CollectionUtils.isNotEmpty(list)) {
                array = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    array[i] = getValueByType(list.get(i));
                }
            } else {
                //无数据,存入一条自定义数据
                array = new String[]{"none"};
            }
            // An empty scene still stores the member "none", so the key exists and the database is
            // not queried on every call. "none" never equals a "type_value" member, so nothing
            // matches.
            redisTemplate.opsForSet().add(redisKey, array);
            // The set expires after 10 minutes, which bounds how stale a set can be if a change
            // bypasses this service.
            redisTemplate.expire(redisKey, 10L, TimeUnit.MINUTES);
        }
        SetOperations setOperations = redisTemplate.opsForSet();
        // hasKey is checked again because the set may have expired since it was built. A request
        // matches when its app, consumer or ip is listed, e.g. appId 100 is looked up as "1_100".
        return BooleanUtils.isTrue(redisTemplate.hasKey(redisKey))
                && (setOperations.isMember(redisKey, buildRedisSetValue(1, String.valueOf(appId)))
                || setOperations.isMember(redisKey, buildRedisSetValue(2, String.valueOf(consumerId)))
                || setOperations.isMember(redisKey, buildRedisSetValue(3, String.valueOf(ip))));
    }

    private String getValueByType(RiskWhiteListEntity e) throws BizException {
        String result = "";
        // The switch unboxes the type, so a null type throws a NullPointerException. Any type
        // other than 1 (app), 2 (consumer) or 3 (ip) throws and aborts the whole cache build for
        // the scene.
        switch (e.getType()) {
            case 1:
                result = buildRedisSetValue(e.getType(), String.valueOf(e.getAppId()));
                break;
            case 2:
                result = buildRedisSetValue(e.getType(), String.valueOf(e.getConsumerId()));
                break;
            case 3:
                result = buildRedisSetValue(e.getType(), String.valueOf(e.getIp()));
                break;
            default:
                throw new BizException(String.format("白名单类型异常%s", e.getType()));
        }
        return result;
    }

    private String buildRedisSetValue(Integer type, String e) throws BizException {
        if (Objects.isNull(type)) {
            throw new BizException(String.format("白名单类型异常%s", type));
        }
        // For example, type 2 and consumer 5 give "2_5". Cache building and lookup must both use
        // this format or members will never match.
        return String.format("%s%s%s", type, SPACE, e);
    }

    private void checkParam(Long appId, Long consumerId, ActRiskSenceEnum riskSence, String ip) throws BizException {
        if (Objects.isNull(appId)) {
            throw new BizException("参数{appId}不允许为空");
        }
        if (Objects.isNull(consumerId)) {
            throw new BizException("参数{consumerId}不允许为空");
        }
        if (Objects.isNull(riskSence)) {
            throw new BizException("参数{riskSence}不允许为空");
        }
        if (StringUtils.isEmpty(ip)) {
            throw new BizException("参数{ip}不允许为空");
        }
    }

    private String getKey(ActRiskSenceEnum riskSence) {
        // The key is the K035 prefix plus the scene value. Inserts, updates and lookups all derive
        // it here, so a scene's cache is invalidated under the same key it was written to.
        return RedisKeyFactory.K035.toString() + riskSence.getValue();
    }
}
