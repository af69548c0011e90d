// Stand-in for Tencent Cloud's marketing-risk API (rce.tencentcloudapi.com, not reachable here):
// POST /rce with the TC3-signed JSON call that tencentcloud-sdk-java 3.1.1436 sends for action
// ManageMarketingRisk. It rates the account's mobile phone by the config: listed in
// rce.reject-phones -> "reject", in rce.review-phones -> "review", otherwise "pass" (comma
// separated lists), and answers in Tencent's {"Response": {...}} form.
package cn.com.talrevex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class RceHandler implements HttpHandler {

    private final Set<String> rejectPhones;

    private final Set<String> reviewPhones;

    public RceHandler(Properties config) {
        this.rejectPhones = StandInServer.list(config, "rce.reject-phones");
        this.reviewPhones = StandInServer.list(config, "rce.review-phones");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject data = JSON.parseObject(StandInServer.read(exchange)).getJSONObject("BusinessSecurityData");
            JSONObject account = data.getJSONObject("Account");
            JSONObject other = account == null ? null : account.getJSONObject("OtherAccount");
            String phone = other == null ? null : other.getString("MobilePhone");
            String riskLevel = rejectPhones.contains(phone) ? "reject" : reviewPhones.contains(phone) ? "review" : "pass";

            JSONObject value = new JSONObject();
            value.put("UserId", data.getString("UserId"));
            value.put("PostTime", data.getLong("PostTime"));
            value.put("AssociateAccount", "");
            value.put("UserIp", data.getString("UserIp"));
            value.put("RiskLevel", riskLevel);
            // RiskType is fixed at [1] for any non-pass level, whereas Tencent Cloud lists the
            // risk types it found.
            value.put("RiskType", "pass".equals(riskLevel) ? new JSONArray() : JSONArray.parseArray("[1]"));
            value.put("ConstId", "");
            value.put("RiskInformation", "");
            JSONObject output = new JSONObject();
            output.put("Code", 0);
            output.put("Message", "OK");
            output.put("Value", value);
            output.put("UUid", UUID.randomUUID().toString());
            JSONObject response = new JSONObject();
            response.put("Data", output);
            response.put("RequestId", UUID.randomUUID().toString());
            JSONObject result = new JSONObject();
            result.put("Response", response);
            StandInServer.answer(exchange, 200, result.toJSONString());
        } finally {
            exchange.close();
        }
    }
}
