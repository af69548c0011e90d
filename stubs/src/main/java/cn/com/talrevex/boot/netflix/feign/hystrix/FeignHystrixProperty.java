// Stand-in for the maker's boot library (not served): a Hystrix setting for the remote service
// interfaces it marks.
package cn.com.talrevex.boot.netflix.feign.hystrix;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PACKAGE, ElementType.METHOD})
public @interface FeignHystrixProperty {

    String name();

    String value();
}
