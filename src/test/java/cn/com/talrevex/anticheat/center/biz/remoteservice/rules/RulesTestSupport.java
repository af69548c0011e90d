package cn.com.talrevex.anticheat.center.biz.remoteservice.rules;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;
import cn.com.talrevex.anticheat.center.api.result.rules.RuleChangeResultDto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Every test uses its own consumer id and rule names, so rows and counters left by earlier runs do
 * not matter.
 */
abstract class RulesTestSupport extends ServiceTestSupport {

    private static final long WAIT_MILLIS = 10000L;

    protected static long uniqueId() {
        return System.currentTimeMillis() * 1000 + ThreadLocalRandom.current().nextInt(1000);
    }

    /**
     * An activity rule that hits the given consumer when its maxIpUaHelped is over the limit.
     */
    protected static String activityRule(String ruleName, long consumerId, long limit) {
        return "package cn.com.talrevex.activity\n"
                + "import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel\n"
                + "rule \"" + ruleName + "\"\n"
                + "when\n"
                + "    TalrevexActivityModel(consumerId == " + consumerId + ", maxIpUaHelped > " + limit + ")\n"
                + "then\n"
                + "end\n";
    }

    protected static TalrevexActivityModel activityModel(long consumerId, Long maxIpUaHelped) {
        TalrevexActivityModel model = new TalrevexActivityModel();
        model.setConsumerId(consumerId);
        model.setAppId(1L);
        model.setActivityId(2L);
        model.setMaxIpUaHelped(maxIpUaHelped);
        return model;
    }

    /**
     * Like call, but models travel with their class name first, so the server builds the subclass
     * that the declared base type stands for; anything but 200 fails the test.
     */
    protected String invoke(String service, String method, Object... args) {
        JSONArray body = new JSONArray();
        for (Object arg : args) {
            if (arg instanceof TalrevexBaseModel) {
                JSONObject typed = new JSONObject(true);
                typed.put("@type", arg.getClass().getName());
                typed.putAll((JSONObject) JSON.toJSON(arg));
                body.add(typed);
            } else {
                body.add(arg);
            }
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        ResponseEntity<String> answer = rest.postForEntity("/" + service + "/" + method,
                new HttpEntity<>(body.toJSONString(), headers), String.class);
        assertEquals(200, answer.getStatusCodeValue(), answer.getBody());
        return answer.getBody();
    }

    protected RuleChangeResultDto backend(String method, Object... args) {
        return JSON.parseObject(invoke("RemoteAntiBackendService", method, args), RuleChangeResultDto.class);
    }

    protected boolean excute(String scene, TalrevexBaseModel model) {
        return Boolean.parseBoolean(invoke("RemoteTalrevexAntiService", "excute", scene, model));
    }

    protected boolean excute(TalrevexActivityModel model) {
        return excute("ACTIVITY", model);
    }

    /**
     * Rule changes arrive through the Redis channel, so their effect is awaited.
     */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out waiting until " + what);
            Thread.sleep(100L);
        }
    }
}
