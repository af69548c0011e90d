package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;
import cn.com.talrevex.api.bo.page.Page;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 黑名单
 * 黑名单表 数据库操作服务接口
 */
public interface RiskBlackListService {
    /**
     * 删除数据库表记录的接口
     *
     * @param id 不可为空，数据主键
     * @return 操作成功记录数
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 插入数据库表记录
     *
     * @param record 不可为空，表对应的实体对象
     * @return 操作成功记录数
     */
    Long insert(RiskBlackListDto record);


    /**
     * 根据id查询数据库表记录的接口
     *
     * @return 表对应的实体对象
     */
    RiskBlackListDto selectByPrimaryKey(Long id);

    /**
     * 根据id更新数据库表记录
     *
     * @param record 不可为空，表对应的实体对象
     * @return 操作成功记录数
     */
    int updateByPrimaryKeySelective(RiskBlackListDto record);


    /**
     * 批量插入管理平台录入风控黑名单
     * @param list
     * @return
     */
    int batchInsert(List<RiskBlackListDto> list);


    /**
     * 分页查询
     *
     * @param riskBlackListParam
     * @return
     */
    Page<RiskBlackListDto> listByPage(RiskBlackListParam riskBlackListParam);


    /**
     * 校验唯一性
     * @param appId
     * @param type
     * @param customerId
     * @param value
     * @return
     */
    Boolean checkOnly(Long appId, Long customerId,Integer type, Integer sceneType, String value);

    /**
     * 黑名单匹配(废弃停用)
     * @param type
     * @param value
     * @return
     */
    @Deprecated
    Boolean riskBlacklistMatching(Long appId,Integer type, String value,Long customerId);

    /**
     * 黑名单匹配
     * @param type
     * @param value
     * @return
     */
    @Nullable
    Integer riskBlacklistMatchingType(Long appId,Integer type, String value,Long customerId);

    /**
     *
     * @param type
     * @param status
     * @param valueList
     * @return
     */
    List<RiskBlackListDto> selectByMultValues(Long appId,Integer type, Integer status, List<String> valueList);

}
