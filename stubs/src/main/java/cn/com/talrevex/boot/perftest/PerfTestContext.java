// Stand-in for the maker's boot library (not served): tells whether the current HTTP request is
// perf-test traffic, marked by the request header named in the setting perftest.header.
package cn.com.talrevex.boot.perftest;

import cn.com.talrevex.boot.utils.SpringEnvironmentUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.env.Environment;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public final class PerfTestContext {

    private PerfTestContext() {
    }

    public static boolean isCurrentInPerfTestMode() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        Environment env = SpringEnvironmentUtils.getEnvironment();
        if (!(attributes instanceof ServletRequestAttributes) || env == null) {
            return false;
        }
        String header = env.getProperty("perftest.header");
        if (header == null) {
            return false;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        return Boolean.parseBoolean(request.getHeader(header));
    }
}
