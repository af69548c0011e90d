/*
 * Keeps the activity blacklist through ActivityBlackListDao, where the customer id is a lookup key
 * besides the primary key. insert, findByCustomerId and deleteByCustomerId refuse a null customer
 * id with BizException before touching the DAO; deleteByCustomerId first finds the row by customer
 * id, then deletes it by primary key. Paged listing runs a list query and a separate count query
 * on the same param.
 */
package cn.com.talrevex.anticheat.center.biz.service.activity.impl;

import cn.com.talrevex.anticheat.center.api.dto.ActivityBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListParam;
import cn.com.talrevex.anticheat.center.biz.dao.activity.ActivityBlackListDao;
import cn.com.talrevex.anticheat.center.biz.service.activity.ActivityBlackListService;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 活动黑名单，每个开发者至多一条
 */
@Service
public class ActivityBlackListServiceImpl implements ActivityBlackListService {

    @Autowired
    private ActivityBlackListDao activityBlackListDao;

    @Override
    public int deleteByPrimaryKey(Long id) {
        return activityBlackListDao.deleteByPrimaryKey(id);
    }

    @Override
    public Long insert(ActivityBlackListDto record) throws BizException {
        if (Objects.isNull(record) || Objects.isNull(record.getCustomerId())) {
            throw new BizException("开发者id不能为空");
        }
        activityBlackListDao.insert(record);
        // Returns whatever id the record carries after the DAO insert.
        return record.getId();
    }

    @Override
    public ActivityBlackListDto selectByPrimaryKey(Long id) {
        return activityBlackListDao.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKey(ActivityBlackListDto activityBlackList) {
        return activityBlackListDao.updateByPrimaryKey(activityBlackList);
    }

    @Override
    public Page<ActivityBlackListDto> listByPage(ActivityBlackListParam activityBlackListParam) {
        List<ActivityBlackListDto> list = activityBlackListDao.listByCondition(activityBlackListParam);
        Integer count = activityBlackListDao.selectCountByCondition(activityBlackListParam);
        return new Page<>(activityBlackListParam.getPageNo(), activityBlackListParam.getPageSize(), count, list);
    }

    @Override
    public Boolean findByCustomerId(Long customerId) throws BizException {
        if (Objects.isNull(customerId)) {
            throw new BizException("开发者id不能为空");
        }
        // Reports only presence: true when the DAO finds a row for the customer.
        return Objects.nonNull(activityBlackListDao.findByCustomerId(customerId));
    }

    /**
     * 返回删除的记录数
     */
    @Override
    public Long deleteByCustomerId(Long customerId) throws BizException {
        if (Objects.isNull(customerId)) {
            throw new BizException("开发者id不能为空");
        }
        ActivityBlackListDto dto = activityBlackListDao.findByCustomerId(customerId);
        if (Objects.isNull(dto)) {
            // No row for the customer is not an error; it reports zero deletions.
            return 0L;
        }
        // The DAO's int row count is widened to the Long the interface returns.
        return (long) activityBlackListDao.deleteByPrimaryKey(dto.getId());
    }
}
