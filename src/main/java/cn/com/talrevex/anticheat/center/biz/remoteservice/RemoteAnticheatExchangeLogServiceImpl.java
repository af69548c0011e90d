/*
 * Gives remote callers the anti-cheat exchange log by delegating to the injected biz
 * AnticheatExchangeLogService: counting and listing entries from a parameter map, and recording an
 * order together with its request.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice;

import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.domain.order.AnticheatExchangeLogDto;
import cn.com.talrevex.anticheat.center.api.remoteservice.order.RemoteAnticheatExchangeLogService;
import cn.com.talrevex.anticheat.center.biz.strategy.order.AnticheatExchangeLogService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RemoteAnticheatExchangeLogServiceImpl implements RemoteAnticheatExchangeLogService{
	/**
	 * Injected by Spring by type; it is the class's only state, so every call goes through this
	 * one delegate.
	 */
	@Autowired
	private AnticheatExchangeLogService anticheatExchangeLogService;

	@Override
	public Long findByCount(Map<String, Object> params) {
		// Every method only forwards to the biz AnticheatExchangeLogService and returns its result
		// unchanged; this class adds no checks of its own.
		return anticheatExchangeLogService.findByCount(params);
	}

	@Override
	public List<AnticheatExchangeLogDto> findByLimit(Map<String, Object> params) {
		return anticheatExchangeLogService.findByLimit(params);
	}
	
	/**
	 * No try/catch here, so any exception from the delegate propagates to the remote caller
	 * instead of being logged.
	 */
	@Override
	public void insertExchangeLog(OrderParams order, RequestParams request) {
		anticheatExchangeLogService.insertExchangeLog(order, request);
	}

}
