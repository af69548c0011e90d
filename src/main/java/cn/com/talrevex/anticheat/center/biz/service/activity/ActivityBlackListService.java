package cn.com.talrevex.anticheat.center.biz.service.activity;

import cn.com.talrevex.anticheat.center.api.dto.ActivityBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;

/**
 * 活动黑名单表
 * ActivityBlackList 数据库操作服务接口
 */
public interface ActivityBlackListService {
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
     * @return id  操作成功
     */
    Long insert(ActivityBlackListDto record) throws BizException;


    /**
     * 根据id查询数据库表记录的接口
     *
     * @param id 不可为空，数据主键
     * @return 表对应的实体对象
     */
    ActivityBlackListDto selectByPrimaryKey(Long id);

    /**
     * 根据id更新数据库表记录
     *
     * @param activityBlackList 不可为空，表对应的实体对象
     * @return 操作成功记录数
     */
    int updateByPrimaryKey(ActivityBlackListDto activityBlackList);


    /**
     * 分页数据查询
     * @param activityBlackListParam
     * @return
     */
    Page<ActivityBlackListDto> listByPage(ActivityBlackListParam activityBlackListParam);


    /**
     * 根据开发者id查询黑名单信息
     *
     * @param customerId 不可为空，开发者id
     * @return Boolean true 在黑名单中  false不在黑名单中
     */
    Boolean findByCustomerId(Long customerId) throws BizException;


    /**
     * 根据开发者id删除黑名单记录
     *
     * @param customerId 开发者id
     */
    Long deleteByCustomerId(Long customerId) throws BizException;

}
