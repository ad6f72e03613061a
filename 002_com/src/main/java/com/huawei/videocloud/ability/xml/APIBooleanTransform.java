package com.huawei.videocloud.ability.xml;

import org.simpleframework.xml.transform.Transform;

/**
 * Reads the platform's boolean values: "1" and "true" (any case) are true, everything else false.
 * Writes "1" or "0".
 */
public class APIBooleanTransform implements Transform<Boolean> {
    @Override
    public Boolean read(String value) {
        // Surrounding spaces are ignored, so " 1 " reads true; a null value throws.
        String trimmed = value.trim();
        return "1".equals(trimmed) || "true".equalsIgnoreCase(trimmed);
    }

    @Override
    public String write(Boolean value) {
        // Only "1" or "0" is written, never "true" or "false".
        return value ? "1" : "0";
    }
}
