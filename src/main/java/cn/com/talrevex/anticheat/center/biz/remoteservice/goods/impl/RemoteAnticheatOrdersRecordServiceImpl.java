/*
 * Exposes order-record operations as a named REST controller bean. Each call is forwarded
 * unchanged to AnticheatOrdersRecordService, which holds the null checks and the conversion
 * between entities and DTOs.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.goods.impl;

import cn.com.talrevex.anticheat.center.api.dto.AnticheatOrdersRecordDto;
import cn.com.talrevex.anticheat.center.api.remoteservice.goods.RemoteAnticheatOrdersRecordService;
import cn.com.talrevex.anticheat.center.biz.service.AnticheatOrdersRecordService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 关于订单记录操作的远程接口
 */
@RestController("remoteAnticheatOrdersRecordService")
public class RemoteAnticheatOrdersRecordServiceImpl implements RemoteAnticheatOrdersRecordService {

    /**
     * All four methods delegate to this service, and none of them touches the DAO directly.
     */
    @Autowired
    private AnticheatOrdersRecordService anticheatOrdersRecordService;

    /**
     * 删除
     *
     * @param day
     * @param orderId
     */
    @Override
    public void delete(Date day, Long orderId) {
        // There is no null guard here or in the service, so the arguments reach the DAO delete as
        // given, and its int result is dropped.
        anticheatOrdersRecordService.delete(day, orderId);
    }

    /**
     * 查询某日某订单的一条记录
     *
     * @param day
     * @param orderId
     * @return
     */
    @Override
    public AnticheatOrdersRecordDto findByDayAndOrderId(Date day, Long orderId) {
        // If the day or the order id is null, the service returns null without calling the DAO.
        return anticheatOrdersRecordService.findByDayAndOrderId(day, orderId);
    }

    /**
     * 获取某日已经存在于订单记录中的orderId
     *
     * @param day
     * @param orderIds
     * @return
     */
    @Override
    public List<Long> findOrderIdByDayAndOrderIds(Date day, List<Long> orderIds) {
        // If the day is null or the id list is null or empty, the service returns an empty list
        // and skips the query.
        return anticheatOrdersRecordService.findOrderIdByDayAndOrderIds(day, orderIds);
    }

    /**
     * 插入新的记录
     *
     * @param anticheatOrdersRecord
     */
    @Override
    public void insert(AnticheatOrdersRecordDto anticheatOrdersRecord) {
        anticheatOrdersRecordService.insert(anticheatOrdersRecord);
    }

}
