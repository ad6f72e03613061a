/*
 * Holds one analytics event as four strings set once at construction. The value stays text, so
 * turning it into a number is left to whoever reads it.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

/**
 * One analytics event: category, action, label and a decimal value, each optional.
 */
public class AnalyticsEvent {
    private final String category;
    private final String action;
    private final String label;
    private final String value;

    public AnalyticsEvent(String category, String action, String label, String value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
