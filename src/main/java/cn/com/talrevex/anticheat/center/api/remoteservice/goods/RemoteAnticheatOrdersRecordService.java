package cn.com.talrevex.anticheat.center.api.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.dto.AnticheatOrdersRecordDto;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.Date;
import java.util.List;

/**
 * Records are addressed by day together with order ID, so delete and both lookups need the day the
 * record was inserted under.
 */
@AdvancedFeignClient
public interface RemoteAnticheatOrdersRecordService {
    /**
     * 删除
     * @param day
     * @param orderId
     */
    void delete(Date day,  Long orderId);

    /**
     * 根据天和订单id查询
     * @param day
     * @param orderId
     */
    AnticheatOrdersRecordDto findByDayAndOrderId(Date day, Long orderId);

    /**
     * 根据天和订单id查询
     * @param day
     * @param orderIdList
     */
    List<Long> findOrderIdByDayAndOrderIds(Date day, List<Long> orderIdList);

    /**
     * 新增订单记录
     * @param anticheatOrdersRecordDto
     */
    void insert(AnticheatOrdersRecordDto anticheatOrdersRecordDto);
}
