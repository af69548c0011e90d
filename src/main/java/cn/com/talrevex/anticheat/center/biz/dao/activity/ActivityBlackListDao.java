/*
 * Declares data access for the activity risk-control blacklist: insert, update, delete and fetch
 * by primary key, listing and counting by condition, and a single-record lookup by customer id.
 */
package cn.com.talrevex.anticheat.center.biz.dao.activity;

import cn.com.talrevex.anticheat.center.api.dto.ActivityBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListParam;

import java.util.List;

/**
 * 活动风控黑名单
 *
 */

public interface ActivityBlackListDao {
    int deleteByPrimaryKey(Long id);

    int insert(ActivityBlackListDto dto);

    ActivityBlackListDto selectByPrimaryKey(Long id);

    int updateByPrimaryKey(ActivityBlackListDto dto);

    //根据条件查询
    List<ActivityBlackListDto> listByCondition(ActivityBlackListParam param);

    //根据条件查询
    Integer selectCountByCondition(ActivityBlackListParam param);

    //根据uid查询
    ActivityBlackListDto findByCustomerId(Long customerId);



}
