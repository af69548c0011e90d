// Stand-in for the Feign client of the maker's risk rule engine API (tuia-risk-engine-api, not
// served): posts the request as JSON to {risk.engine.url}/operator4Talrevex (the rule-engine part
// of the stand-in server) and reads the JSON answer.
package cn.com.talrevex.tuia.risk.engine.api.remote;

import cn.com.talrevex.tuia.risk.engine.api.req.TalreVexRuleEngineParam;
import cn.com.talrevex.tuia.risk.engine.api.rsp.RuleEngineResult;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("remoteRuleEngineService")
public class RemoteRuleEngineServiceClient implements RemoteRuleEngineService {

    private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(3)).build();

    @Value("${risk.engine.url}")
    private String url;

    @Override
    public RuleEngineResult operator4Talrevex(TalreVexRuleEngineParam param) {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url + "/operator4Talrevex"))
                .timeout(Duration.ofSeconds(5))
                .header("Content-Type", "application/json;charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(JSON.toJSONString(param), StandardCharsets.UTF_8))
                .build();
        HttpResponse<String> response;
        try {
            response = httpClient.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("rule engine unreachable: " + url, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("rule engine call interrupted", e);
        }
        if (response.statusCode() != 200) {
            throw new IllegalStateException("rule engine answered " + response.statusCode() + ": " + response.body());
        }
        return JSON.parseObject(response.body(), RuleEngineResult.class);
    }
}
