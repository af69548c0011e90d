/*
 * Flags an exchange when the request IP, or that address with its last dot-separated segment
 * removed, matches an enabled black entry in the IP limit table, and writes a debug log row for
 * each hit. It also offers simple management of that table: listing black entries, inserting a new
 * entry typed "black", and deleting by id. Enable and mode settings come from the cached
 * "black-ip" config, and the check runs for every app.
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

@Component
public class AnticheatBlackIpStrategy implements AnticheatStrategy {

    @Autowired
    private AnticheatIpLimitDAO anticheatIpLimitDAO;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;
    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;

    public List<AnticheatIpLimitEntity> getList() {
        return anticheatIpLimitDAO.findAllBlackList();
    }

    public void addIp(String ip, String remark, Date expiredTime) {
        AnticheatIpLimitEntity iplimit = new AnticheatIpLimitEntity(true);
        iplimit.setExpiredTime(expiredTime);
        iplimit.setIp(ip);
        iplimit.setRemark(remark);
        iplimit.setType("black");
        anticheatIpLimitDAO.insert(iplimit);
    }

    public void deleteRecord(Long id) {
        anticheatIpLimitDAO.delete(id);
    }

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("black-ip").getEnable();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("black-ip").getCheckMode();
    }

    @Override
    public boolean isBlackMode() {
        return true;
    }

    @Override
    public boolean isAppEnable(Long appId) {
        // Returns true for any app id, so unlike the consumer blacklist there is no per-app
        // opt-in.
        return true;
    }

    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("black-ip").getEffectMode();
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request, BehaviorParams behavior) {
        String ip = request.getIp();
        // A null, empty or whitespace-only IP skips both lookups and yields no match.
        if (StringUtils.isNotBlank(ip)) {
            AnticheatIpLimitEntity record = anticheatIpLimitDAO.findEnableBlackIp(ip);

            if (record != null) {
                Long debugId = doMatchProcess(consumer, item, request, record);
                return new AnticheatStrategyResult(true, debugId);
            }
            // also check the address prefix without its last segment
            int lastDot = ip.lastIndexOf(".");
            // An address with no dot, such as an IPv6 form, gets only the exact lookup.
            if (lastDot >= 0) {
                String regionip = ip.substring(0, lastDot);
                record = anticheatIpLimitDAO.findEnableBlackIp(regionip);
                if (record != null) {
                    Long debugId = doMatchProcess(consumer, item, request, record);
                    return new AnticheatStrategyResult(true, debugId);
                }
            }
        }
        return new AnticheatStrategyResult(false);
    }

    private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request, AnticheatIpLimitEntity record) {
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(item.getItemId());
        debug.setAppItemId(item.getAppItemId());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("black-ip");
        // The message names the matched record's IP, which may be the prefix, while the log's ip
        // field holds the full request address.
        debug.setMessage("此IP在IP黑名单中(" + record.getIp() + "," + record.getRemark() + ")");
        anticheatDebugLogDao.insert(debug);

        return debug.getId();
    }

}
