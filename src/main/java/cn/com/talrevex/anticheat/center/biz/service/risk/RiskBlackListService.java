package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;
import cn.com.talrevex.api.bo.page.Page;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Service for blacklist entries: CRUD, paged listing, duplicate checks and matching.
 */
public interface RiskBlackListService {

    /**
     * 通过主键进行删除
     *
     * @param id 主键
     * @return 删除数量
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 插入数据库有值的字段
     *
     * @param riskBlackListDto 数据对象
     * @return 插入数量
     */
    Long insert(RiskBlackListDto riskBlackListDto);

    /**
     * 根据主键ID查询数据对象
     *
     * @param id 主键
     * @return 数据对象
     */
    RiskBlackListDto selectByPrimaryKey(Long id);

    /**
     * 通过主键修改数据库有值的字段
     *
     * @param riskBlackListDto 数据对象
     * @return 修改数量
     */
    int updateByPrimaryKeySelective(RiskBlackListDto riskBlackListDto);

    /**
     * 批量保存
     *
     * @param dtos
     * @return
     */
    int batchInsert(List<RiskBlackListDto> dtos);


    /**
     * 根据条件分页查询
     *
     * @param param
     * @return
     */
    Page<RiskBlackListDto> listByPage(RiskBlackListParam param);

    /**
     * 条件去重校验
     *
     * @param appId       appId, commonMedia传0
     * @param consumerId  消费者id
     * @param bizType     黑名单业务类型
     * @param riskScene   风控场景
     * @param targetValue 目标参数
     * @return 如果存在返回false
     */
    Boolean checkOnly(Long appId, Long consumerId, Integer bizType, Integer riskScene, String targetValue);


    /**
     * 黑名单匹配
     *
     * @param appId            开发者appId
     * @param riskScene        风控场景
     * @param ip               ip
     * @return true: 存在，false：不存在
     */
    @Deprecated
    Boolean riskBlacklistMatching(Long appId, Integer riskScene, String ip, Long consumerId);

    /**
     * Variant of riskBlacklistMatching that returns a type rather than a Boolean. It may return
     * null, so check for null before unboxing.
     */
    @Nullable
    Integer riskBlacklistMatchingType(Long appId, Integer riskScene, String ip, Long consumerId);

    /**
     * Looks up entries for several target values at once, narrowed by appId, bizType and scene.
     */
    List<RiskBlackListDto> selectByMultValues(Long appId , Integer bizType, Integer scene, List<String> values);

    /**
     * Deletes every listed primary key in one call.
     */
    void batchDeleteByPrimaryKey(List<Long> idList);
}
