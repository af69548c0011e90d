/*
 * Holds one shared string constant, "device_", for other classes to use as a prefix.
 */
package cn.com.talrevex.anticheat.center.api.constant;

public class RiskConstant {
    public static final String DEVICE_PREFIX = "device_";
}
