package cn.com.talrevex.anticheat.center.biz.handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 场景处理器注册中心，key 为 RuleSceneEnum 的 type，由各 handler 启动时自行注册
 */
public class AntiSceneHandlerRegister {

    private static final Map<Integer, AntiSceneHandler> HANDLERS = new ConcurrentHashMap<>();

    private AntiSceneHandlerRegister() {
    }

    public static void registerHandler(AntiSceneHandler handler) {
        HANDLERS.put(handler.getSceneType(), handler);
    }

    /**
     * Null when no handler serves the scene.
     */
    public static AntiSceneHandler getHandler(Integer sceneType) {
        return HANDLERS.get(sceneType);
    }
}
