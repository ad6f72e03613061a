package com.huawei.videocloud.framework.center;

/**
 * A plugin service that takes its configuration from the ConfigCenter.
 */
public interface IConfigConsumer {
}
