package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryDebugLogDto;
import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryStrategyAppConfigDto;
import cn.com.talrevex.anticheat.center.api.dto.AnticheatLotteryStrategyConfigDto;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.Date;
import java.util.List;

/**
 * The type arguments are the TYPE_* strings of AnticheatLotteryStrategyConfigDto, and effectMode
 * takes its EFFECT_MODE_* values. The app-level config lists the app IDs a strategy covers. The
 * debug log query is paged by begin and size. Call the count method with the same start, end and
 * type so the total matches those pages.
 */
@AdvancedFeignClient
public interface RemoteAnticheatLotteryManageService {

    /**
     * 根据类型查找对应的策略配置
     *
     * @param type
     * @return
     */
    AnticheatLotteryStrategyConfigDto findAnticheatLotteryStrategyConfigDtoByType(String type);

    /**
     * 根据类型和状态修改对应的策略
     *
     * @param type
     * @param enable
     */
    void changeAnticheatLotteryStrategyStatus(String type, Boolean enable);

    /**
     * 根据类型List查找所有对应策略配置
     *
     * @param typeList
     * @return
     */
    List<AnticheatLotteryStrategyConfigDto> findAllAnticheatLotteryStrategyConfigByTypes(List<String> typeList);

    /**
     * 根据策略对应类型更新生效模式
     *
     * @param effectMode
     * @param type
     */
    void updateAnticheatLotteryStrategyConfigEffectModeByType(Integer effectMode, String type);

    /**
     * 根据策略对应类型查找对应的appid配置
     *
     * @param type
     * @return
     */
    List<AnticheatLotteryStrategyAppConfigDto> findAllAnticheatLotteryStrategyAppConfigByType(String type);

    /**
     * 根据策略对应类型和appid查找对应的appid配置
     *
     * @param type
     * @param appId
     * @return
     */
    AnticheatLotteryStrategyAppConfigDto findAnticheatLotteryStrategyAppConfigByTypeAndApp(String type, Long appId);

    /**
     * 根据ID删除对应策略
     *
     * @param id
     */
    void deleteAnticheatLotteryStrategyAppConfig(Long id);

    /**
     * 新增策略AppConfig
     *
     * @param anticheatLotteryStrategyAppConfigDto
     */
    void insertAnticheatLotteryStrategyAppConfig(AnticheatLotteryStrategyAppConfigDto anticheatLotteryStrategyAppConfigDto);

    /**
     * 根据时间段和策略类型查询拦截库
     *
     * @param start
     * @param end
     * @param type
     * @param begin
     * @param size
     * @return
     */
    List<AnticheatLotteryDebugLogDto> findAllAnticheatLotteryDebugLogByDateAndType(Date start, Date end, String type, int begin, int size);

    /**
     * 根据时间段和策略类型查询拦截库 数量
     *
     * @param start
     * @param end
     * @param type
     * @return
     */
    Integer countAnticheatLotteryDebugLogByDateAndType(Date start, Date end, String type);


}
