/*
 * Exposes rule maintenance as a REST controller that hands every call to the injected
 * RuleChangeService. delete, add and update check their arguments first and report any outcome as
 * a RuleChangeResultDto rather than throwing. refresh and open return the service's Boolean and
 * rethrow AnticheatException as BizException. No state is kept here besides the service, so calls
 * may come in any order.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.rules.impl;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.remoteservice.rules.RemoteAntiBackendService;
import cn.com.talrevex.anticheat.center.api.result.rules.RuleChangeResultDto;
import cn.com.talrevex.anticheat.center.biz.service.rules.RuleChangeService;
import cn.com.talrevex.anticheat.center.common.exceptions.AnticheatException;
import cn.com.talrevex.boot.exception.BizException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteAntiBackendServiceImpl implements RemoteAntiBackendService {
    private static final Logger log = LoggerFactory.getLogger(RemoteAntiBackendServiceImpl.class);

    /**
     * Injected by Spring; every method delegates to it, so it must be present before any call.
     */
    @Autowired
    private RuleChangeService ruleChangeService;

    @Override
    public RuleChangeResultDto delete(RuleSceneEnum scene, String ruleName) {
        // Only scene and name are checked because deletion takes no rule content; a
        // whitespace-only name such as "  " fails here without reaching the service.
        if (scene == null || StringUtils.isBlank(ruleName)) {
            return RuleChangeResultDto.failResult("参数为空");
        }

        // Any exception, checked or unchecked, becomes a failure result carrying its message, so
        // callers see errors in the DTO rather than as a thrown exception.
        try {
            ruleChangeService.delete(scene, ruleName);
        } catch (Exception e) {
            log.error("规则删除异常, scene={}, name={}", scene, ruleName, e);
            return RuleChangeResultDto.failResult(e.getMessage());
        }

        return RuleChangeResultDto.successResult();
    }

    @Override
    public RuleChangeResultDto add(RuleSceneEnum scene, String ruleName, String ruleContent) {
        // Add and update require rule content as well as a name, unlike delete.
        if (scene == null || StringUtils.isBlank(ruleContent) || StringUtils.isBlank(ruleName)) {
            return RuleChangeResultDto.failResult("参数不能为空");
        }

        try {
            ruleChangeService.add(scene, ruleName, ruleContent);
        } catch (Exception e) {
            log.error("规则新增异常, scene={}, rule={}，name={}", scene, ruleName, ruleContent, e);
            return RuleChangeResultDto.failResult(e.getMessage());
        }

        return RuleChangeResultDto.successResult();
    }


    @Override
    public RuleChangeResultDto update(RuleSceneEnum scene, String ruleName, String ruleContent) {
        if (scene == null || StringUtils.isBlank(ruleContent) || StringUtils.isBlank(ruleName)) {
            return RuleChangeResultDto.failResult("参数不能为空");
        }

        try {
            ruleChangeService.update(scene, ruleName, ruleContent);
        } catch (Exception e) {
            log.error("规则更新异常, scene={}, rule={}，name={}", scene, ruleName, ruleContent, e);
            return RuleChangeResultDto.failResult(e.getMessage());
        }

        return RuleChangeResultDto.successResult();
    }

    @Override
    public Boolean refresh(RuleSceneEnum scene) throws BizException {
        // Unlike the DTO-returning methods, scene is not null-checked, and only AnticheatException
        // is converted; other runtime exceptions propagate unchanged.
        try{
            return ruleChangeService.refresh(scene);
        }catch (AnticheatException e){
            log.error("规则刷新异常, scene={}",scene,e);
            throw new BizException(e.getMessage());
        }

    }

    @Override
    public Boolean open(RuleSceneEnum scene, String ruleName) throws BizException {
        try{
            // Same conversion as refresh; the service's Boolean is returned as is.
            return ruleChangeService.open(scene,ruleName);
        }catch (AnticheatException e){
            log.error("规则打开异常, scene={}, rule={}",scene,ruleName,e);
            throw new BizException(e.getMessage());
        }
    }

}
