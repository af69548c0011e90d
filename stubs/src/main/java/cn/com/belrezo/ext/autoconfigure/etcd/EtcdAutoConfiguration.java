// Stand-in for the maker's etcd auto-configuration (not served). Only named as an ordering
// reference by ServerLimiterAutoConfiguration; it declares no beans.
package cn.com.belrezo.ext.autoconfigure.etcd;

import org.springframework.context.annotation.Configuration;

@Configuration
public class EtcdAutoConfiguration {
}
