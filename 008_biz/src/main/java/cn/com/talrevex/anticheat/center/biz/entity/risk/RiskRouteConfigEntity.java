package cn.com.talrevex.anticheat.center.biz.entity.risk;

import java.io.Serializable;
import java.util.Date;

/**
 * @description: 抽奖-风控联调表
 **/
public class RiskRouteConfigEntity implements Serializable {
    /**
     * Keep this value fixed when fields change, so that instances serialized earlier still
     * deserialize.
     */
    private static final long serialVersionUID = 4342402270721318154L;
    /**
     * 主键ID
     */
    private Long id;

    /**
     * 业务类型
     */
    private Integer bizType;

    /**
     * 项目标识
     */
    private Integer projectLabel;

    /**
     * 项目类型
     */
    private Integer activityType;

    /**
     * 项目ID
     */
    private String projectId;

    /**
     * 风控场景
     */
    private Integer scene;

    /**
     * 场景唯一标识
     */
    private String sceneIdentity;

    /**
     * 获取对应策略得到json数据具有不同的处理方式
     */
    private Integer punishWay;

    /**
     * 详情备注
     */
    private String copy;

    /**
     * 修改人
     */
    private String modifier;

    /**
     * 是否删除0:否，1是
     */
    private Integer deleted;

    /**
     * 创建时间
     */
    private Date gmtCreate;

    /**
     * 修改时间
     */
    private Date gmtModified;

    /**
     * None of the setters validate their input. Every field is a boxed or reference type and
     * accepts null.
     */
    public void setId(Long id){
        this.id=id;
    }

    public Long getId(){
        return this.id;
    }

    public void setBizType(Integer bizType){
        this.bizType=bizType;
    }

    public Integer getBizType(){
        return this.bizType;
    }

    public void setProjectLabel(Integer projectLabel){
        this.projectLabel=projectLabel;
    }

    public Integer getProjectLabel(){
        return this.projectLabel;
    }

    public Integer getActivityType(){
        return this.activityType;
    }

    public void setActivityType(Integer activityType){
        this.activityType=activityType;
    }

    /**
     * projectId is a String while id is a Long, so project ids compare as text, not as numbers.
     */
    public void setProjectId(String projectId){
        this.projectId=projectId;
    }

    public String getProjectId(){
        return this.projectId;
    }

    public void setScene(Integer scene){
        this.scene=scene;
    }

    public Integer getScene(){
        return this.scene;
    }

    public void setSceneIdentity(String sceneIdentity){
        this.sceneIdentity=sceneIdentity;
    }

    public String getSceneIdentity(){
        return this.sceneIdentity;
    }
    public Integer getPunishWay() {
        return punishWay;
    }

    public void setPunishWay(Integer punishWay) {
        this.punishWay = punishWay;
    }

    public void setCopy(String copy){
        this.copy=copy;
    }

    public String getCopy(){
        return this.copy;
    }

    public void setModifier(String modifier){
        this.modifier=modifier;
    }

    public String getModifier(){
        return this.modifier;
    }

    /**
     * The field comment gives 0 for not deleted and 1 for deleted. Nothing here rejects other
     * values.
     */
    public void setDeleted(Integer deleted){
        this.deleted=deleted;
    }

    public Integer getDeleted(){
        return this.deleted;
    }

    /**
     * Both date setters keep the caller's Date reference instead of copying it, so later changes
     * to that Date show up in this entity.
     */
    public void setGmtCreate(Date gmtCreate){
        this.gmtCreate=gmtCreate;
    }

    public Date getGmtCreate(){
        return this.gmtCreate;
    }

    public void setGmtModified(Date gmtModified){
        this.gmtModified=gmtModified;
    }

    public Date getGmtModified(){
        return this.gmtModified;
    }
}
