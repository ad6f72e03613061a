package com.elrotec.framework.foundation;

import android.app.Service;

/**
 * The Android Service that hosts a plugin service; the plugin service stops through it.
 */
public abstract class ProxyServiceBase extends Service {
}
