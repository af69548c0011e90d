/*
 * Black-listed consumer access: a single lookup by consumer id, paging by a query param object,
 * insert, and delete by row id. findPage and findPageCount take the same param object, whose
 * properties the SQL reads directly, so a caller can pair one page of rows with the total count.
 * findCIdsByDayAndCIds checks a whole batch of consumer ids in one call and returns only the ids
 * that match.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.api.parameter.AnticheatBlackConsumerQueryParam;
import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatBlackConsumerEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AnticheatBlackConsumerDAO extends BaseEntityMapper<AnticheatBlackConsumerEntity, Long> {

    public AnticheatBlackConsumerEntity findByConsumerId(@Param("consumerId") Long consumerId);

    List<AnticheatBlackConsumerEntity> findPage(AnticheatBlackConsumerQueryParam param);

    Long findPageCount(AnticheatBlackConsumerQueryParam param);

    int insertBlackConsumer(AnticheatBlackConsumerEntity entity);

    int delete(@Param("id") Long id);

    /**
     * The given consumer ids that are black-listed and not expired.
     */
    List<Long> findCIdsByDayAndCIds(@Param("consumerIds") List<Long> consumerIds);
}
