// Stand-in for the server side of the maker's Feign library (not served): serves every bean that
// implements an interface of cn.com.talrevex.anticheat.center.api.remoteservice (or a subpackage)
// at POST /{InterfaceSimpleName}/{methodName}. The body is a JSON array of the arguments in order;
// the answer is the JSON of the return value.
package cn.com.talrevex.boot.netflix.feign;

import cn.com.talrevex.boot.exception.BizException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteServiceController {

    private static final String REMOTE_SERVICE_PACKAGE = "cn.com.talrevex.anticheat.center.api.remoteservice";

    private static final String JSON_UTF8 = "application/json;charset=UTF-8";

    /** Parsing that fails on a property the type does not have; tells overloads apart. */
    private static final int STRICT_FEATURES = JSON.DEFAULT_PARSER_FEATURE & ~Feature.IgnoreNotMatch.getMask();

    @Autowired
    private ApplicationContext applicationContext;

    private volatile Map<String, Class<?>> interfaces;

    @PostMapping("/{service}/{method}")
    public ResponseEntity<String> invoke(@PathVariable("service") String service, @PathVariable("method") String method,
                                         @RequestBody(required = false) String body) throws Exception {
        Class<?> iface = getInterfaces().get(service);
        if (iface == null) {
            return answer(HttpStatus.NOT_FOUND, error("no remote service " + service));
        }
        List<String> args = new ArrayList<>();
        if (body != null && !body.trim().isEmpty()) {
            for (Object arg : JSON.parseObject(body, JSONArray.class, Feature.OrderedField, Feature.DisableSpecialKeyDetect)) {
                args.add(JSON.toJSONString(arg, SerializerFeature.WriteMapNullValue));
            }
        }

        Method target = null;
        Object[] values = null;
        List<Method> candidates = new ArrayList<>();
        for (Method m : iface.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.size()) {
                candidates.add(m);
            }
        }
        if (candidates.isEmpty()) {
            return answer(HttpStatus.NOT_FOUND, error("no method " + service + "." + method + " with " + args.size() + " arguments"));
        }
        // Overloads of one count try the strict parse first, so the one whose types have every
        // property of the JSON wins; a single method, or none fitting strictly, takes the usual one.
        int[] passes = candidates.size() == 1
                ? new int[] {JSON.DEFAULT_PARSER_FEATURE}
                : new int[] {STRICT_FEATURES, JSON.DEFAULT_PARSER_FEATURE};
        search:
        for (int features : passes) {
            for (Method m : candidates) {
                values = convert(args, m.getGenericParameterTypes(), features);
                if (values != null) {
                    target = m;
                    break search;
                }
            }
        }
        if (target == null) {
            return answer(HttpStatus.BAD_REQUEST, error("arguments do not fit " + service + "." + method));
        }

        Object bean = applicationContext.getBean(iface);
        Object result;
        try {
            result = target.invoke(bean, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof BizException) {
                return answer(HttpStatus.INTERNAL_SERVER_ERROR, error(cause.getMessage()));
            }
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw (Error) cause;
        }
        return answer(HttpStatus.OK, JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect));
    }

    /**
     * The arguments parsed to the given types, or null when one does not parse.
     */
    private Object[] convert(List<String> args, Type[] types, int features) {
        Object[] values = new Object[args.size()];
        try {
            for (int i = 0; i < values.length; i++) {
                values[i] = JSON.parseObject(args.get(i), types[i], ParserConfig.getGlobalInstance(), features);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return values;
    }

    private Map<String, Class<?>> getInterfaces() {
        if (interfaces == null) {
            Map<String, Class<?>> found = new HashMap<>();
            for (String name : applicationContext.getBeanDefinitionNames()) {
                Class<?> type = applicationContext.getType(name);
                if (type == null) {
                    continue;
                }
                for (Class<?> i : ClassUtils.getAllInterfacesForClassAsSet(type)) {
                    if (i.getName().startsWith(REMOTE_SERVICE_PACKAGE + ".")) {
                        found.put(i.getSimpleName(), i);
                    }
                }
            }
            interfaces = found;
        }
        return interfaces;
    }

    private static String error(String message) {
        JSONObject error = new JSONObject();
        error.put("success", false);
        error.put("message", message);
        return error.toJSONString();
    }

    private static ResponseEntity<String> answer(HttpStatus status, String json) {
        return ResponseEntity.status(status).contentType(MediaType.parseMediaType(JSON_UTF8)).body(json);
    }
}
