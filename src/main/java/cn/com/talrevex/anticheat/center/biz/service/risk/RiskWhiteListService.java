package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskWhiteListDto;
import cn.com.talrevex.anticheat.center.api.param.RiksWhitelistMatchingParam;
import cn.com.talrevex.anticheat.center.api.param.RiskWhiteListParam;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskWhiteListEntity;
import cn.com.talrevex.boot.exception.BizException;

import java.util.List;

/**
 * Service for whitelist entries; getById and the list methods return entities, not DTOs.
 */
public interface RiskWhiteListService {

    /**
     * 插入数据库有值的字段
     *
     * @param riskWhiteListDto 数据对象
     * @return 插入数量
     * @throws BizException
     */
    int insert(RiskWhiteListDto riskWhiteListDto) throws BizException;

    /**
     * 根据主键ID更新数据对象
     *
     * @param riskWhiteListDto 数据对象
     * @return 修改数量
     */
    int updateById(RiskWhiteListDto riskWhiteListDto);

    /**
     * 根据主键获取
     *
     * @param id
     * @return
     */
    RiskWhiteListEntity getById(Long id);

    /**
     * 根据查询条件分页查询
     *
     * @param param
     * @return
     */
    List<RiskWhiteListEntity> listByAppConsumerTypeSences(RiskWhiteListParam param);

    /**
     * 根据查询条件分页查询总数
     *
     * @param param
     * @return
     */
    int countByAppConsumerTypeSences(RiskWhiteListParam param);

    /**
     * 唯一性判断
     *
     * @param param
     * @return true：白名单查询存在
     * @throws BizException
     */
    Boolean riskWhitelistMatching(RiksWhitelistMatchingParam param) throws BizException;

    /**
     * Looks up entries for several target values at once, narrowed by appId, bizType and scene.
     */
    List<RiskWhiteListDto> selectByMultValues(Long appId, Integer bizType, Integer scene, List<String> values);


    /**
     * Deletes every listed primary key in one call.
     */
    void batchDeleteByPrimaryKey(List<Long> idList);

    /**
     * 更简单的ip白名单接口，对上面接口的定制化
     * */
    Boolean checkIpExist(Integer type, String ip);

    /**
     * Bulk counterpart of insert, for IP whitelist entries.
     */
    int batchIpInsert(List<RiskWhiteListDto> riskWhiteListDtoList);

    /**
     * Single-entry counterpart of batchIpInsert, keyed by type and ip.
     */
    int deleteIpWhiteList(Integer type, String ip);
}
