/*
 * Called by EventBus.post on the poster's thread, once per message for each registration.
 */
package com.huawei.videocloud.framework.component.eventbus;

import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;

public interface IEventListener {
    void handlerMessage(EventMessage eventMessage);
}
