/*
 * Defines integer codes for three whitelist risk types: app, app user and IP address.
 */
package cn.com.talrevex.anticheat.center.common.constants;

public class RiskConstant {

    public static final int RISK_TYPE_APP_WHITELIST = 1;
    public static final int RISK_TYPE_APP_USER_WHITELIST = 2;
    public static final int RISK_TYPE_IP_WHITELIST = 3;


    private RiskConstant() {}
}
