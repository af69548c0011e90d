/*
 * Keeps risk whitelist rows per scene and answers whether an app, consumer or IP is whitelisted
 * for a given scene. Each scene's rows are turned into "type_value" strings and served from a
 * Redis set. That set is filled on demand from a per-instance Caffeine copy, which reads the table
 * through loadWhiteListValues. Insert, update and batch delete write the table first, then drop
 * both the Caffeine entry and the Redis set of the affected scenes, so the next
 * riskWhitelistMatching call rebuilds them. The other public methods pass straight through to the
 * DAO and leave both caches as they are.
 */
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

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;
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

@Service
public class RiskWhiteListServiceImpl implements RiskWhiteListService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RiskWhiteListServiceImpl.class);

    private static final String SEPARATOR = "_";

    @Autowired
    private RiskWhiteListDao riskWhiteListDao;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Per-instance copy of each scene's member array: served stale while refreshing after 10
     * seconds, dropped after 30. Writes here drop it with the Redis set; another instance's copy can
     * lag the table by up to that long.
     */
    LoadingCache<ActRiskSenceEnum, String[]> cache = Caffeine.newBuilder()
            .refreshAfterWrite(10, TimeUnit.SECONDS)
            .expireAfterWrite(30,TimeUnit.SECONDS)
            .build(riskSence -> {
                // Runs on the first load and on each background refresh. On a first load, a
                // BizException from a row of unknown type comes out of cache.get. A failed refresh
                // leaves the old array in place.
                return loadWhiteListValues(riskSence);
            });

    @Transactional("developer_app")
    @Override
    public int insert(RiskWhiteListDto dto) throws BizException {
        if (Objects.isNull(dto)) {
            return 0;
        }
        // The lookup param copies the new row's app, consumer, type, scene and IP, so an identical
        // configuration is rejected before anything is written.
        RiskWhiteListParam param = new RiskWhiteListParam();
        param.setAppIds(Lists.newArrayList(dto.getAppId()));
        param.setType(RiskWhiteListTypeEnum.getEnumByValue(dto.getType()));
        param.setConsumerId(dto.getConsumerId());
        param.setRiskSence(ActRiskSenceEnum.getEnumByValue(dto.getRiskSence()));
        param.setIp(dto.getIp());

        if (countByAppConsumerTypeSences(param) > 0) {
            throw new BizException("该配置已存在");
        }

        // Caches are dropped only when the DAO reports at least one row written; a result of 0
        // leaves them as they are.
        int result = riskWhiteListDao.insert(BeanUtils.copy(dto, RiskWhiteListEntity.class));
        if (result > 0) {
            // Drop the scene's set and local copy so the next match reloads it with the new row.
            cache.invalidate(ActRiskSenceEnum.getEnumByValue(dto.getRiskSence()));
            redisTemplate.delete(getKey(ActRiskSenceEnum.getEnumByValue(dto.getRiskSence())));
        }
        return result;
    }

    @Transactional("developer_app")
    @Override
    public int updateById(RiskWhiteListDto dto) {
        if (Objects.isNull(dto) || Objects.isNull(dto.getId())) {
            return 0;
        }

        // The stored row is read before the update because its scene, not the DTO's, names the set
        // that holds the old member. If no row is found, 0 is returned and nothing is written.
        RiskWhiteListEntity entity = riskWhiteListDao.getById(dto.getId());
        if (Objects.isNull(entity)) {
            return 0;
        }

        int result = riskWhiteListDao.updateById(BeanUtils.copy(dto, RiskWhiteListEntity.class));
        if (result > 0) {
            cache.invalidate(ActRiskSenceEnum.getEnumByValue(entity.getRiskSence()));
            redisTemplate.delete(getKey(ActRiskSenceEnum.getEnumByValue(entity.getRiskSence())));
            //更改了场景时，需要把修改后的也删除
            if (Objects.nonNull(dto.getRiskSence()) && !Objects.equals(dto.getRiskSence(),entity.getRiskSence())) {
                cache.invalidate(ActRiskSenceEnum.getEnumByValue(dto.getRiskSence()));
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

        // All four inputs are required, even though a single hit among them is enough for a match.
        checkParam(appId, consumerId, riskSence,ip);
        String redisKey = getKey(riskSence);

        // When the scene's set is absent, it is rebuilt from the local copy and given a 10-minute
        // expiry, so Redis also rebuilds it at least that often. An empty scene still gives the
        // single member "none". This keeps the key present, and "none" never equals a "type_value"
        // lookup.
        if(BooleanUtils.isNotTrue(redisTemplate.hasKey(redisKey))){
            String[] array = cache.get(riskSence);
            redisTemplate.opsForSet().add(redisKey,array);
            redisTemplate.expire(redisKey,10,TimeUnit.MINUTES);
        }

        SetOperations setOperations = redisTemplate.opsForSet();
        return BooleanUtils.isTrue(redisTemplate.hasKey(redisKey))
                && (setOperations.isMember(redisKey,buildRedisSetValue(1,String.valueOf(appId)))
                ||setOperations.isMember(redisKey,buildRedisSetValue(2,String.valueOf(consumerId)))
                ||setOperations.isMember(redisKey,buildRedisSetValue(3,String.valueOf(ip))));
    }

    @Override
    public List<RiskWhiteListDto> selectByMultValues(Long appId, Integer riskType, Integer riskScene, List<String> riskValues) {
        return riskWhiteListDao.selectByMultValues(appId,riskType,riskScene,riskValues);
    }

    @Override
    public void batchDeleteByPrimaryKey(List<Long> ids) {
        riskWhiteListDao.batchDeleteByPrimaryKey(ids);
        // The deleted rows' scenes are not read, so every scene's set and local copy are dropped.
        cache.invalidateAll();
        for (ActRiskSenceEnum riskSence : ActRiskSenceEnum.values()) {
            redisTemplate.delete(getKey(riskSence));
        }
    }

    @Override
    public Boolean checkIpExist(Integer type, String ip) {
        return riskWhiteListDao.checkIpExist(type,ip) > 0;
    }

    @Override
    public int batchIpInsert(List<RiskWhiteListDto> list) {
        return riskWhiteListDao.batchIpInsert(list);
    }

    @Override
    public int deleteIpWhiteList(Integer type, String ip) {
        return riskWhiteListDao.deleteIpWhiteList(type,ip);
    }



    /**
     * Picks the field that a row's type whitelists: type 1 the app id, type 2 the consumer id,
     * type 3 the IP. Any other type throws, which fails the load of the whole scene.
     */
    private String getValueByType(RiskWhiteListEntity e) throws BizException {
        String result = "";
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

    /**
     * A null type is rejected before formatting. Otherwise the result is the type, the separator
     * and the value; for example, 2 and "1001" give "2_1001".
     */
    private String buildRedisSetValue(Integer type, String value) throws BizException {
        if (type == null) {
            throw new BizException(String.format("白名单类型异常%s", type));
        }
        return String.format("%s%s%s", type, SEPARATOR, value);
    }

    private void checkParam(Long appId,Long consumerId,ActRiskSenceEnum riskSence,String ip) throws BizException {
        if(Objects.isNull(appId)){
            throw new BizException("参数{appId}不允许为空");
        }
        if(Objects.isNull(consumerId)){
            throw new BizException("参数{consumerId}不允许为空");
        }
        if(Objects.isNull(riskSence)){
            throw new BizException("参数{riskSence}不允许为空");
        }
        if(StringUtils.isEmpty(ip)){
            throw new BizException("参数{ip}不允许为空");
        }
    }

    /**
     * The key is the K035 prefix followed by the scene's value, giving one set per scene.
     */
    private String getKey(ActRiskSenceEnum riskSence){
        return  RedisKeyFactory.K035.toString()+ riskSence.getValue();
    }

    /**
     * Lists the scene's rows with both paging fields null and maps each row to its member string
     * in list order. A row of unknown type makes the load throw.
     */
    private  String[] loadWhiteListValues(ActRiskSenceEnum key) throws Exception{
        RiskWhiteListParam param = new RiskWhiteListParam();
        param.setPageSize(null);
        param.setPageNo(null);
        param.setRiskSence(key);
        List<RiskWhiteListEntity> list = riskWhiteListDao.listByAppConsumerTypeSences(param);
        String[] array;
        //加载一个空的，让其缓存上，防止穿透
        if(CollectionUtils.isNotEmpty(list)){
            array = new String[list.size()];
            for(int i=0;i<list.size();i++){
                array[i] = getValueByType(list.get(i));
            }
        }else{
            array  = new String[]{"none"};
        }
        return array;
    }
}
