package com.elrotec.plugable.api.ability.http;

/**
 * A request of the HTTP ability service, handed back to its callback with the result.
 */
public abstract class BaseRequest {
}
