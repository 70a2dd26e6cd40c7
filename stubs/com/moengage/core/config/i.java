/*
 * Stand-in for MoEngage core (not served here): the Xiaomi push settings of the push config.
 */
package com.moengage.core.config;

/** App id, app key and switch of Mi push. There is no Xiaomi push service here, so none is kept. */
public final class i {
    public i(String appId, String appKey, boolean enabled) {
    }
}
