/*
 * Static registry holding at most one DataServerHandler per AnticheatSwitchEnum, keyed by the
 * handler's getServerNum. Registering a second handler with the same key replaces the first.
 * getHandlers returns the map's live values view.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules;

import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计服务注册中心，每个开关一个 DataServerHandler，由各 handler 启动时自行注册
 */
public class DataServerHandlerManager {

    private static final Map<AnticheatSwitchEnum, DataServerHandler> HANDLERS = new ConcurrentHashMap<>();

    private DataServerHandlerManager() {
    }

    public static void registerHandler(DataServerHandler handler) {
        HANDLERS.put(handler.getServerNum(), handler);
    }

    public static Collection<DataServerHandler> getHandlers() {
        return HANDLERS.values();
    }
}
