/*
 * Sits between the remote order-record endpoint and the DAO, converting DTOs to entities and back
 * with BeanUtils. The two lookups guard their inputs so that missing arguments never reach the
 * DAO, while delete and insert pass straight through.
 */
package cn.com.talrevex.anticheat.center.biz.service;

import cn.com.talrevex.anticheat.center.api.dto.AnticheatOrdersRecordDto;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatOrdersRecordDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatOrdersRecordEntity;
import cn.com.talrevex.wolf.utils.BeanUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnticheatOrdersRecordService {

    @Autowired
    private AnticheatOrdersRecordDao anticheatOrdersRecordDao;

    /**
     * 删除某日某订单的记录
     *
     * @param day
     * @param orderId
     */
    public void delete(Date day, Long orderId) {
        // The DAO's int result is dropped, so callers get nothing back from the delete.
        anticheatOrdersRecordDao.delete(day, orderId);
    }

    /**
     * 根据日期和订单号查询订单记录
     *
     * @param day
     * @param orderId
     * @return
     */
    public AnticheatOrdersRecordDto findByDayAndOrderId(Date day, Long orderId) {
        // If either key is missing, the method returns null at once, so a query is never issued
        // with a partial key.
        if (day == null || orderId == null) {
            return null;
        }
        return BeanUtils.copy(anticheatOrdersRecordDao.findByDayAndOrderId(day, orderId), AnticheatOrdersRecordDto.class);
    }

    /**
     * 获取某日已经存在于订单记录中的orderId
     *
     * @param day      日期
     * @param orderIds 需要查询记录表的订单
     * @return
     */
    public List<Long> findOrderIdByDayAndOrderIds(Date day, List<Long> orderIds) {
        // CollectionUtils.isEmpty covers both a null and an empty list; for example, a day set
        // with orderIds = [] returns an immutable empty list and makes no DAO call.
        if (day == null || CollectionUtils.isEmpty(orderIds)) {
            return Collections.emptyList();
        }
        return anticheatOrdersRecordDao.findOrderIdByDayAndOrderIds(day, orderIds);
    }

    /**
     * 插入新的订单记录
     *
     * @param anticheatOrdersRecord
     */
    public void insert(AnticheatOrdersRecordDto anticheatOrdersRecord) {
        // No null check comes before the copy, so a null DTO is passed to BeanUtils.copy as it is.
        anticheatOrdersRecordDao.insert(BeanUtils.copy(anticheatOrdersRecord, AnticheatOrdersRecordEntity.class));
    }

}
