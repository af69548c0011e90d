/*
 * Writes access parameters and results to the innerLog logger as fastjson strings at info level;
 * the isInfoEnabled check skips serialization entirely when info is off.
 */
package cn.com.talrevex.anticheat.center.biz.utils;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 风控接口的访问与结果日志，写入名为 innerLog 的日志
 */
public class InnerLog {

    private static final Logger LOGGER = LoggerFactory.getLogger("innerLog");

    private InnerLog() {
    }

    public static void innerAccessLog(Object param) {
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("access param={}", JSON.toJSONString(param));
        }
    }

    public static void innerResultLog(Object result) {
        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("result={}", JSON.toJSONString(result));
        }
    }
}
