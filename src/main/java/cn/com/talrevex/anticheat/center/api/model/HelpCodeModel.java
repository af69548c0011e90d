/*
 * Activity risk model that adds the helping consumer's id; RemoteHelpCollectService.countHelp
 * takes it as its argument.
 */
package cn.com.talrevex.anticheat.center.api.model;

public class HelpCodeModel extends TalrevexActivityModel {

    private Long helpConsumerId;

    public Long getHelpConsumerId() {
        return helpConsumerId;
    }

    public void setHelpConsumerId(Long helpConsumerId) {
        this.helpConsumerId = helpConsumerId;
    }
}
