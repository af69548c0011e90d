/*
 * Wraps the spymemcached Spring factory bean so a configured auth descriptor is held back and
 * applied to the parent only when encryption is switched on.
 */
package cn.com.talrevex.anticheat.center.common.tools;

import net.spy.memcached.auth.AuthDescriptor;
import net.spy.memcached.spring.MemcachedClientFactoryBean;

public class TalrevexMemcachedClientFactoryBean extends MemcachedClientFactoryBean {
    @Override
    public void setAuthDescriptor(final AuthDescriptor to) {
        auth = to;
    }

    /**
     * Must run after both setters; while useEncrypt stays false the stored descriptor is never
     * passed to the parent.
     */
    public void init() {
        if (isUseEncrypt()) {
            super.setAuthDescriptor(auth);
        }
    }

    private AuthDescriptor auth;

    public boolean isUseEncrypt() {
        return useEncrypt;
    }

    public void setUseEncrypt(final boolean useEncrypt) {
        this.useEncrypt = useEncrypt;
    }

    private boolean useEncrypt = false;
}
