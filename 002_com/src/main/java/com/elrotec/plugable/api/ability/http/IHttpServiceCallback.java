package com.elrotec.plugable.api.ability.http;

/**
 * Told when a request of the HTTP ability service has its result.
 */
public interface IHttpServiceCallback {
    /**
     * The request arrives as BaseRequest, so callers cast it back to the type they sent.
     */
    void onResult(BaseRequest request);
}
