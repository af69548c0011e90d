/*
 * Keeps an IP whitelist and decides whether an exchange request's IP is on it. getList, addIp and
 * deleteRecord read and change whitelist rows through the IP-limit DAO. checkInWhiteList tries the
 * exact IP first, then the part before its last dot. checkCouponExchange calls it, and on a hit
 * writes a debug-log row and returns a positive result that carries that row's id. Check mode,
 * effect mode and the enable flag come from cached config under the key "white-ip", while
 * isAppEnable always returns true.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatIpLimitDAO;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatIpLimitEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: IP白名单策略，IP或其C段在白名单中即命中
 */
@Component
public class AnticheatWhiteIpStrategy implements AnticheatStrategy {


    @Autowired
    private AnticheatIpLimitDAO anticheatIpLimitDAO;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;

    /**
     * Supplies the cached "white-ip" config behind getCheckMode, getEffectMode and isEnable.
     */
    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;

    public List<AnticheatIpLimitEntity> getList(){
        return anticheatIpLimitDAO.findAllWhiteList();
    }

    public void addIp(String ip,String remark,Date expiredTime){
        AnticheatIpLimitEntity iplimit = new AnticheatIpLimitEntity(true);
        iplimit.setExpiredTime(expiredTime);
        iplimit.setIp(ip);
        iplimit.setRemark(remark);
        // The row is stored with type "white"; expiredTime is passed through as given, including
        // null.
        iplimit.setType("white");
        anticheatIpLimitDAO.insert(iplimit);
    }

    public void deleteRecord(Long id){
        anticheatIpLimitDAO.delete(id);
    }

    /**
     * Applies to every app; there is no per-app config lookup for "white-ip".
     */
    @Override
    public boolean isAppEnable(Long appId) {
        return true;
    }

    @Override
    public int getCheckMode() {
        // The config is read on each call, using the same "white-ip" key that doMatchProcess
        // writes as the strategy type.
        return anticheatStrategyConfigService.getCacheConfig("white-ip").getCheckMode();
    }

    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("white-ip").getEffectMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("white-ip").getEnable();
    }

    /**
     * Returns the first matching row, or null for a blank IP or when neither lookup finds one.
     */
    public AnticheatIpLimitEntity checkInWhiteList(String ip) {
        if (StringUtils.isNotBlank(ip)) {
            //先查找全IP
            AnticheatIpLimitEntity record = anticheatIpLimitDAO.findEnableWhiteIp(ip);
            if(record != null){
                return record;
            }
            //再查找C端IP
            int lastDot = ip.lastIndexOf(".");
            // lastDot > 0 skips strings with no dot (-1) or a leading dot (0). An address without
            // dots gets only the exact lookup.
            if (lastDot > 0) {
                String regionip = ip.substring(0, lastDot);
                record = anticheatIpLimitDAO.findEnableWhiteIp(regionip);
                if(record != null){
                    return record;
                }
            }
        }
        return null;
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request,BehaviorParams behavior) {
        // request must be non-null, since it is dereferenced before any check.
        final String ip = request.getIp();
        // Blank IPs are rejected here as well, so no debug row is written for them.
        if (StringUtils.isNotBlank(ip)) {
            final AnticheatIpLimitEntity record = checkInWhiteList(ip);
            if (record != null) {
                // A debug row is written only on a hit, and its id goes into the result.
                final Long debugId = doMatchProcess(consumer, item, request,record);
                return new AnticheatStrategyResult(true, debugId);
            }
        }
        return new AnticheatStrategyResult(false);
    }

    /**
     * consumer and item are dereferenced directly, so both must be non-null here.
     */
    private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request,AnticheatIpLimitEntity record) {
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(item.getItemId());
        debug.setAppItemId(item.getAppItemId());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("white-ip");
        // Records which whitelist row matched, which may be the C segment rather than the full IP.
        debug.setMessage("此IP在IP白名单中("+record.getIp()+","+record.getRemark()+")");
        anticheatDebugLogDao.insert(debug);
        // The id is read back from the entity after insert, so the result carries whatever id the
        // insert left on it.
        return debug.getId();
    }
    /**
     * False: a match here is a whitelist hit.
     */
    @Override
    public boolean isBlackMode(){
        // Tells callers to treat a true result from checkCouponExchange as an allow-list match,
        // not a block.
        return false;
    }

}
