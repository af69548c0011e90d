/*
 * Declares persistence operations for order records keyed by a day and an order id, so that the
 * order record service can delete, look up, filter and insert them.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatOrdersRecordEntity;

import java.util.Date;
import java.util.List;

public interface AnticheatOrdersRecordDao {

    int delete(Date day, Long orderId);

    AnticheatOrdersRecordEntity findByDayAndOrderId(Date day, Long orderId);

    List<Long> findOrderIdByDayAndOrderIds(Date day, List<Long> orderIds);

    int insert(AnticheatOrdersRecordEntity ordersRecord);
}
