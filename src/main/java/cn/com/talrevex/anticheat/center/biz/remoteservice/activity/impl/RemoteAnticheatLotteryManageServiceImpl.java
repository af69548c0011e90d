/*
 * Exposes management operations for lottery anti-cheat strategies as a REST controller bean.
 * Strategy-level configs are looked up and changed by type, per-app configs by type and app id,
 * and debug logs are fetched by date range and type in pages. Each method makes one DAO call and,
 * where values cross the boundary, converts between entities and DTOs with BeanUtils. No state is
 * held beyond the three injected DAOs, and no call needs another to have run first.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.activity.impl;

import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryDebugLogDto;
import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryStrategyAppConfigDto;
import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryStrategyConfigDto;
import cn.com.talrevex.anticheat.center.api.remoteservice.activity.RemoteAnticheatLotteryManageService;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryStrategyAppConfigDao;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryStrategyConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.wolf.utils.BeanUtils;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteAnticheatLotteryManageServiceImpl implements RemoteAnticheatLotteryManageService{

    private static final Logger logger = LoggerFactory.getLogger(RemoteAnticheatLotteryManageServiceImpl.class);

    @Autowired
    private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;

    @Autowired
    private AnticheatLotteryStrategyAppConfigDao anticheatLotteryStrategyAppConfigDao;

    /**
     * Backs the strategy-level methods; the two DAOs above serve the debug logs and the per-app
     * configs.
     */
    @Autowired
    private AnticheatLotteryStrategyConfigDao anticheatLotteryStrategyConfigDao;


    /**
     * 查询某个抽奖防刷策略配置
     *
     * @param type
     * @return
     */
    @Override
    public AnticheatLotteryStrategyConfigDto findAnticheatLotteryStrategyConfigDtoByType(String type) {
        // The entity found for the type is converted to the API DTO with no null check here, so
        // the result for an unknown type rests on the DAO and BeanUtils.copy.
        return BeanUtils.copy(anticheatLotteryStrategyConfigDao.findByType(type), AnticheatLotteryStrategyConfigDto.class);
    }

    /**
     * 更改某个抽奖防刷策略的状态
     *
     * @param type
     * @param enable
     */
    @Override
    public void changeAnticheatLotteryStrategyStatus(String type, Boolean enable) {
        // No checks are made before the DAO call, so a null type or flag reaches the DAO
        // unchanged.
        anticheatLotteryStrategyConfigDao.changeStrategyStatus(type, enable);
    }

    /**
     * 根据多种抽奖防刷策略的类型，批量获取抽奖防刷策略的配置
     *
     * @param types
     * @return
     */
    @Override
    public List<AnticheatLotteryStrategyConfigDto> findAllAnticheatLotteryStrategyConfigByTypes(List<String> types) {
        // The whole list from the DAO is converted with BeanUtils.copyList, so one DAO query
        // serves every requested type.
        return BeanUtils.copyList(anticheatLotteryStrategyConfigDao.findAllByTypes(types), AnticheatLotteryStrategyConfigDto.class);
    }

    /**
     * 更改抽奖防刷策略的生效模式
     *
     * @param effectMode
     * @param type
     */
    @Override
    public void updateAnticheatLotteryStrategyConfigEffectModeByType(Integer effectMode, String type) {
        // Effect mode comes first, then type, matching the DAO signature; the two cannot be
        // swapped by mistake because one is Integer and the other String.
        anticheatLotteryStrategyConfigDao.updateEffectModeByType(effectMode, type);
    }

    /**
     * 根据策略类型获取抽奖防刷策略应用级信息
     *
     * @param type
     * @return
     */
    @Override
    public List<AnticheatLotteryStrategyAppConfigDto> findAllAnticheatLotteryStrategyAppConfigByType(String type) {
        // Unlike the lookup by type and app below, this gathers the configs of every app under the
        // type into one list.
        return BeanUtils.copyList(anticheatLotteryStrategyAppConfigDao.findAllByType(type), AnticheatLotteryStrategyAppConfigDto.class);
    }

    /**
     * 根据策略类型和应用id获取抽奖防刷策略应用级信息
     *
     * @param type
     * @param appId
     * @return
     */
    @Override
    public AnticheatLotteryStrategyAppConfigDto findAnticheatLotteryStrategyAppConfigByTypeAndApp(String type, Long appId) {
        // The type and app pair selects a single entity, which is returned as one DTO.
        return BeanUtils.copy(anticheatLotteryStrategyAppConfigDao.findByTypeAndApp(type, appId), AnticheatLotteryStrategyAppConfigDto.class);
    }

    /**
     * 根据id删除一条抽奖防刷策略的应用级配置
     *
     * @param id
     */
    @Override
    public void deleteAnticheatLotteryStrategyAppConfig(Long id) {
        // Removal goes by id, not by the type and app pair that the lookups use.
        anticheatLotteryStrategyAppConfigDao.delete(id);
    }

    /**
     * 插入一条抽奖防刷策略的应用级配置
     *
     * @param anticheatLotteryStrategyAppConfig
     */
    @Override
    public void insertAnticheatLotteryStrategyAppConfig(AnticheatLotteryStrategyAppConfigDto anticheatLotteryStrategyAppConfig) {
        // The incoming DTO is copied into an entity before insertion, which is the reverse of the
        // conversion the lookups perform.
        anticheatLotteryStrategyAppConfigDao.insert(BeanUtils.copy(anticheatLotteryStrategyAppConfig, AnticheatLotteryStrategyAppConfigEntity.class));
    }

    /**
     * 根据日期和类别获取debug日志信息
     *
     * @param startDate
     * @param endDate
     * @param type
     * @param start
     * @param limit
     * @return
     */
    @Override
    public List<AnticheatLotteryDebugLogDto> findAllAnticheatLotteryDebugLogByDateAndType(Date startDate, Date endDate, String type, int start, int limit) {
        // start and limit go straight to the DAO as paging arguments; used with the count method
        // below, they let a caller page through the logs for the date range.
        return BeanUtils.copyList(anticheatLotteryDebugLogDao.findAllByDateAndType(startDate, endDate, type, start, limit), AnticheatLotteryDebugLogDto.class);
    }

    /**
     * 根据日期和类别获取debug日志数量
     *
     * @param startDate
     * @param endDate
     * @param type
     * @return
     */
    @Override
    public Integer countAnticheatLotteryDebugLogByDateAndType(Date startDate, Date endDate, String type) {
        // The DAO's count is returned with no DTO conversion, and it takes the same date and type
        // filters as the paged lookup so that the two can be used together.
        return anticheatLotteryDebugLogDao.countByDateAndType(startDate, endDate, type);
    }
}
