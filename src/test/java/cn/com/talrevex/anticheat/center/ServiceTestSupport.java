/*
 * Subclasses get the full application, with its outbound URLs pointed at a local StandInServer,
 * and reach it through TestRestTemplate and JdbcTemplate. The server is started once per JVM from
 * stubs/standin.properties and kept in a static field, so every subclass and Spring context shares
 * it. The dynamic properties are registered before the context starts, so the application reads
 * the local URLs. call posts its arguments as one JSON array to /service/method and returns the
 * raw body, and the typed overload parses that body with fastjson.
 */
package cn.com.talrevex.anticheat.center;

import cn.com.talrevex.standin.StandInServer;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Runs the whole service on a random port against the local MariaDB, Redis and memcached, with the
 * stand-in server on a free port; the jobs are called over HTTP as their callers do.
 */
@SpringBootTest(classes = AnticheatCenterApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ServiceTestSupport {

    protected static final Properties STAND_IN_CONFIG = new Properties();

    protected static HttpServer standIn;

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @DynamicPropertySource
    static void standInSettings(DynamicPropertyRegistry registry) throws Exception {
        // The null check keeps a second context or subclass from loading the file again and
        // binding another server.
        if (standIn == null) {
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs/standin.properties"), StandardCharsets.UTF_8)) {
                STAND_IN_CONFIG.load(reader);
            }
            // Port 0 lets the system pick a free port; the real one is read back from the server
            // address below.
            standIn = StandInServer.start(0, STAND_IN_CONFIG);
        }
        String base = "http://127.0.0.1:" + standIn.getAddress().getPort();
        registry.add("sms.url", () -> base + "/sms");
        registry.add("tongdun.url", () -> base + "/tongdun");
        registry.add("risk.engine.url", () -> base + "/rule-engine");
        // This endpoint is host:port/path with no scheme; the protocol property supplies it
        // separately.
        registry.add("risk.activity.join.tencent-rce-endpoint", () -> "127.0.0.1:" + standIn.getAddress().getPort() + "/rce");
        registry.add("risk.activity.join.tencent-rce-protocol", () -> "http://");
    }

    /** Calls a remote service method as its callers do and returns the JSON answer. */
    protected String call(String service, String method, Object... args) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        ResponseEntity<String> answer = rest.postForEntity("/" + service + "/" + method,
                new HttpEntity<>(JSON.toJSONString(args), headers), String.class);
        return answer.getBody();
    }

    protected <T> T call(Class<T> type, String service, String method, Object... args) {
        return JSON.parseObject(call(service, method, args), type);
    }
}
