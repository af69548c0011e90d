package cn.com.talrevex.anticheat.center.api.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.parameter.AnticheatBlackConsumerQueryParam;
import cn.com.talrevex.anticheat.center.api.result.goods.AnticheatBlackConsumerDto;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.List;

/**
 * Feign client for the anti-cheat blacklist of consumers. Callers and the provider share these
 * signatures, so changing one means changing both sides. findPage and findPageCount take the same
 * query param, so the page and the total use one filter.
 */
@AdvancedFeignClient
public interface RemoteAnticheatBlackConsumerService {

    /**
     * 传入请求参数查询页面展示数据
     *
     * @param param
     * @return
     */
    List<AnticheatBlackConsumerDto> findPage(AnticheatBlackConsumerQueryParam param);

    /**
     * 传入请求参数查询记录总条数
     *
     * @param param
     * @return
     */
    Long findPageCount(AnticheatBlackConsumerQueryParam param);

    /**
     * 插入数据
     *
     * @param dto
     * @return
     */
    int insert(AnticheatBlackConsumerDto dto);

    /**
     * 更新数据
     *
     * @param dto
     * @return
     */
    int updateBlackConsumer(AnticheatBlackConsumerDto dto);

    /**
     * 删除数据
     *
     * @param id
     * @return
     */
    int delete(Long id);

    /**
     * 根据消费者id查询
     * @param consumerId
     * @return
     */
    AnticheatBlackConsumerDto findByConsumerId(Long consumerId);

    /**
     * 查询消费者是否是反作弊的黑名单
     * @param bcIds
     * @return
     */
    List<Long> findCIdsByDayAndCIds(List<Long> bcIds);

}
