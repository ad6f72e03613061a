/*
 * Makes the Simple XML framework parse every boolean and Boolean field with APIBooleanTransform;
 * returning null for other types leaves them to the framework's default handling.
 */
package com.huawei.videocloud.framework.component.parser.xml;

import com.huawei.videocloud.ability.xml.APIBooleanTransform;

import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

/**
 * A custom matcher to parser api 'boolean' field
 *
 */
public class APIBooleanMatcher implements Matcher {

    @Override
    public Transform match(Class type) {
        if (type.equals(boolean.class) || type.equals(Boolean.class)) {
            return new APIBooleanTransform();
        }
        return null;
    }

}
