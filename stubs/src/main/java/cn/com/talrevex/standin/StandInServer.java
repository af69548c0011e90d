// Stand-in for the outside servers that can't be had (SMS gateway, Tongdun, Tencent RCE, the risk
// rule engine): one small HTTP server, each of them under its own path, answering by the rules of
// its config file (stubs/standin.properties).
package cn.com.talrevex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

public class StandInServer {

    private static final String DEFAULT_CONFIG = "stubs/standin.properties";

    private static final int DEFAULT_PORT = 18090;

    /**
     * Arguments, in any order: a port number and the config file path.
     */
    public static void main(String[] args) throws IOException {
        String configPath = DEFAULT_CONFIG;
        Integer port = null;
        for (String arg : args) {
            if (arg.matches("\\d+")) {
                port = Integer.valueOf(arg);
            } else {
                configPath = arg;
            }
        }
        Properties config = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(configPath));
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            config.load(reader);
        }
        if (port == null) {
            port = Integer.valueOf(config.getProperty("standin.port", String.valueOf(DEFAULT_PORT)).trim());
        }
        start(port, config);
        System.out.println("stand-in server listening on port " + port);
    }

    public static HttpServer start(int port, Properties config) throws IOException {
        // Without it each answer waits on delayed ACKs, about 40 ms, near the callers' timeouts.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/sms", new SmsHandler());
        server.createContext("/tongdun", new TongdunHandler(config));
        server.createContext("/rce", new RceHandler(config));
        server.createContext("/rule-engine", new RuleEngineHandler(config));
        server.start();
        return server;
    }

    /** The comma separated values of a config key. */
    static Set<String> list(Properties config, String key) {
        return Arrays.stream(config.getProperty(key, "").split(","))
                .map(String::trim).filter(v -> !v.isEmpty()).collect(Collectors.toSet());
    }

    static String read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
