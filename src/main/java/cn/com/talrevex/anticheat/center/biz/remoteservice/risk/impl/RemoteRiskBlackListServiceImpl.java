/*
 * Exposes the risk blacklist over a REST controller. Each method forwards its arguments to
 * RiskBlackListService and returns that service's answer unchanged, so any validation, paging and
 * matching rules live in the service.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;
import cn.com.talrevex.anticheat.center.api.remoteservice.risk.RemoteRiskBlackListService;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskBlackListService;
import cn.com.talrevex.api.bo.page.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteRiskBlackListServiceImpl implements RemoteRiskBlackListService{

    @Autowired
    private RiskBlackListService riskBlackListService;

    @Override
    public int deleteByPrimaryKey(Long id){
        return riskBlackListService.deleteByPrimaryKey(id);
    }

    @Override
    public void batchDeleteByPrimaryKey(List<Long> ids){
       // Unlike the single delete, the batch delete returns no count to the caller.
       riskBlackListService.batchDeleteByPrimaryKey(ids);
    }

    @Override
    public Long insert(RiskBlackListDto record){
        // Returns the Long that the service's insert gives back.
        return riskBlackListService.insert(record);
    }

    @Override
    public RiskBlackListDto selectByPrimaryKey(Long id){
        return riskBlackListService.selectByPrimaryKey(id);
    }

    @Override
    public int updateByPrimaryKeySelective(RiskBlackListDto record){
        return riskBlackListService.updateByPrimaryKeySelective(record);
    }

    @Override
    public int batchInsert(List<RiskBlackListDto> records){
        return riskBlackListService.batchInsert(records);
    }

    @Override
    public Page<RiskBlackListDto> listByPage(RiskBlackListParam param){
        // The page object is built entirely by the service from the param.
        return riskBlackListService.listByPage(param);
    }

    @Override
    public Boolean checkOnly(Long id, Long appId, Integer riskType, Integer riskScene, String value){
        return riskBlackListService.checkOnly(appId,id,riskType,riskScene,value);
    }

    @Override
    public Boolean riskBlacklistMatching(Long appId, Integer scene, String ip, Long consumerId){
        // Asks the service whether the app, scene, IP and consumer id match the blacklist.
        return riskBlackListService.riskBlacklistMatching(appId, scene, ip, consumerId);
    }

    @Override
    public List<RiskBlackListDto> selectByMultValues(Long appId, Integer riskType, Integer riskSence,
        List<String> riskValues){
        // Looks up entries for several risk values in one call, filtered by app, risk type and
        // scene.
        return riskBlackListService.selectByMultValues(appId, riskType, riskSence, riskValues);
    }
}
