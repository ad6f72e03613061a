package com.elrotec.plugable.api.subscribe;

/**
 * The subscribe plugin's service.
 */
public interface IServiceSubscribe {
    /**
     * @return whether the signed-in user holds a VIP subscription
     */
    boolean isVip();
}
