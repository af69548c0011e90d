package cn.com.talrevex.anticheat.center.biz.remoteservice.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;
import cn.com.talrevex.anticheat.center.api.remoteservice.risk.RemoteRiskBlackListService;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskBlackListService;
import cn.com.talrevex.api.bo.page.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 黑名单配置
 */
@RestController
public class RemoteRiskBlackListServiceImpl implements RemoteRiskBlackListService {

    @Autowired
    private RiskBlackListService riskBlackListService;

    @Override
    public int deleteByPrimaryKey(Long id) {
        return riskBlackListService.deleteByPrimaryKey(id);
    }

    @Override
    public Long insert(RiskBlackListDto record) {
        return riskBlackListService.insert(record);
    }

    @Override
    public RiskBlackListDto selectByPrimaryKey(Long id) {
        return riskBlackListService.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(RiskBlackListDto record) {
        return riskBlackListService.updateByPrimaryKeySelective(record);
    }

    @Override
    public int batchInsert(List<RiskBlackListDto> list) {
        return riskBlackListService.batchInsert(list);
    }

    @Override
    public Page<RiskBlackListDto> listByPage(RiskBlackListParam riskBlackListParam) {
        return riskBlackListService.listByPage(riskBlackListParam);
    }

    @Override
    public Boolean checkOnly(Long id, Long appId, Integer riskType, Integer riskScene, String riskValue) {
        return this.riskBlackListService.checkOnly(id, appId, riskType, riskScene, riskValue);
    }

    @Override
    public Boolean riskBlacklistMatching(Long appId, Integer riskScene, String ip, Long customerId) {
        return riskBlackListService.riskBlacklistMatching(appId, riskScene, ip, customerId);
    }

    @Override
    public List<RiskBlackListDto> selectByMultValues(Long appId, Integer riskType, Integer riskScene, List<String> riskValues) {
        return this.riskBlackListService.selectByMultValues(appId, riskType, riskScene, riskValues);
    }
}
