/*
 * An immutable key/value pair: the constructor fixes both, and the getters only read them
 * afterwards.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * One key/value pair of the platform's configuration.
 */
public class NamedParameter {
    private String key;
    private String value;

    public NamedParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
