/*
 * Exposes the black-consumer list over a REST controller and forwards each call to
 * AnticheatBlackConsumerDAO. Outgoing data is copied from entities into AnticheatBlackConsumerDto,
 * and incoming DTOs are copied into AnticheatBlackConsumerEntity before they reach the DAO.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.goods.impl;

import cn.com.talrevex.anticheat.center.api.parameter.AnticheatBlackConsumerQueryParam;
import cn.com.talrevex.anticheat.center.api.remoteservice.goods.RemoteAnticheatBlackConsumerService;
import cn.com.talrevex.anticheat.center.api.result.goods.AnticheatBlackConsumerDto;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatBlackConsumerDAO;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatBlackConsumerEntity;
import cn.com.talrevex.wolf.utils.BeanUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 黑名单用户的远程接口, the list that the black-consumer strategies read
 */
@RestController("remoteAnticheatBlackConsumerService")
public class RemoteAnticheatBlackConsumerServiceImpl implements RemoteAnticheatBlackConsumerService {

    @Autowired
    private AnticheatBlackConsumerDAO anticheatBlackConsumerDAO;

    @Override
    public List<AnticheatBlackConsumerDto> findPage(AnticheatBlackConsumerQueryParam param) {
        // The DAO returns entity rows for the page that the param describes, and each row is
        // copied into a DTO so no entity type leaves this service.
        return BeanUtils.copyList(anticheatBlackConsumerDAO.findPage(param), AnticheatBlackConsumerDto.class);
    }

    @Override
    public Long findPageCount(AnticheatBlackConsumerQueryParam param) {
        // Gives the total row count for the same filter, so callers can page through findPage with
        // it.
        return anticheatBlackConsumerDAO.findPageCount(param);
    }

    @Override
    public int insert(AnticheatBlackConsumerDto dto) {
        // The DTO is turned into an entity first; the int returned is whatever insertBlackConsumer
        // reports.
        return anticheatBlackConsumerDAO.insertBlackConsumer(BeanUtils.copy(dto, AnticheatBlackConsumerEntity.class));
    }

    @Override
    public int updateBlackConsumer(AnticheatBlackConsumerDto dto) {
        return anticheatBlackConsumerDAO.update(BeanUtils.copy(dto, AnticheatBlackConsumerEntity.class));
    }

    @Override
    public int delete(Long id) {
        return anticheatBlackConsumerDAO.delete(id);
    }

    @Override
    public AnticheatBlackConsumerDto findByConsumerId(Long consumerId) {
        // At most one record is looked up by consumer id and copied into a DTO.
        return BeanUtils.copy(anticheatBlackConsumerDAO.findByConsumerId(consumerId), AnticheatBlackConsumerDto.class);
    }

    @Override
    public List<Long> findCIdsByDayAndCIds(List<Long> bcIds) {
        // The id list goes to the DAO unchanged, and the DAO's list of consumer ids is returned as
        // is.
        return anticheatBlackConsumerDAO.findCIdsByDayAndCIds(bcIds);
    }
}
