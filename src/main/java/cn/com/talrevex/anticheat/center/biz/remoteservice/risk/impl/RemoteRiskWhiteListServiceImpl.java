/*
 * Exposes whitelist maintenance and matching over REST, passing every call through to
 * RiskWhiteListService. Paged listing makes two service calls, one for the rows and one for the
 * total, and copies the rows into RiskWhiteListDto objects before wrapping them in a Page whose
 * number and size come from the request param. The IP-specific methods find an entry by type and
 * IP string rather than by primary key.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskWhiteListDto;
import cn.com.talrevex.anticheat.center.api.param.RiksWhitelistMatchingParam;
import cn.com.talrevex.anticheat.center.api.param.RiskWhiteListParam;
import cn.com.talrevex.anticheat.center.api.remoteservice.risk.RemoteRiskWhiteListService;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskWhiteListService;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.wolf.utils.BeanUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteRiskWhiteListServiceImpl implements RemoteRiskWhiteListService {

    @Autowired
    private RiskWhiteListService riskWhiteListService;

    @Override
    public int insert(RiskWhiteListDto dto) throws BizException {
        return riskWhiteListService.insert(dto);
    }

    @Override
    public int updateById(RiskWhiteListDto riskWhiteListDto) {
        return riskWhiteListService.updateById(riskWhiteListDto);
    }

    @Override
    public Page<RiskWhiteListDto> listByAppConsumerTypeSences(RiskWhiteListParam param) {
        // copyList turns whatever element type the service list holds into RiskWhiteListDto, so
        // callers always see the API type.
        List<RiskWhiteListDto> list = BeanUtils.copyList(riskWhiteListService.listByAppConsumerTypeSences(param), RiskWhiteListDto.class);
        return new Page<>(param.getPageNo(), param.getPageSize(), riskWhiteListService.countByAppConsumerTypeSences(param), list);
    }

    @Override
    public Boolean riskWhitelistMatching(RiksWhitelistMatchingParam param) throws BizException {
        // The rule engine's execute calls the same service method directly and treats only
        // Boolean.TRUE as a hit.
        return riskWhiteListService.riskWhitelistMatching(param);
    }

    @Override
    public void batchDeleteByPrimaryKey(List<Long> ids) {
        riskWhiteListService.batchDeleteByPrimaryKey(ids);
    }

    @Override
    public List<RiskWhiteListDto> selectByMultValues(Long appId, Integer type, Integer riskSence, List<String> values) {
        return riskWhiteListService.selectByMultValues(appId, type, riskSence, values);
    }

    @Override
    public Boolean checkIpExist(Integer type, String ip) {
        return riskWhiteListService.checkIpExist(type, ip);
    }

    @Override
    public int batchIpInsert(List<RiskWhiteListDto> dtoList) {
        return riskWhiteListService.batchIpInsert(dtoList);
    }

    @Override
    public int deleteIpWhiteList(Integer type, String ip) {
        return riskWhiteListService.deleteIpWhiteList(type, ip);
    }
}
