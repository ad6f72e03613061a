/*
 * Sends a report on a ControllerAsyncTask, carrying the report type and a user id that init copies
 * from SessionService. If report runs before init, the initial empty id is sent.
 */
package com.huawei.videocloud.logic.impl.report;

import com.huawei.videocloud.ability.config.AbilityConfig;
import com.huawei.videocloud.ability.http.HttpExecutor;
import com.huawei.videocloud.ability.http.Wraper;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.controller.ControllerAsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a problem of the given type to the platform (/EPG/XML/Report), as the current user.
 */
public final class ReportHelper {
    /**
     * A snapshot taken by init; a later sign-in is not seen until init runs again.
     */
    private static String userId = "";

    private ReportHelper() {
    }

    public static void init() {
        userId = SessionService.getInstance().getUserIdValue();
    }

    public static void report(String type) {
        // The payload is built on the caller's thread and captured by the task as a final local.
        final Map<String, String> payload = new HashMap<>();
        payload.put("type", type);
        payload.put("userId", userId);
        // No result or exception handler is overridden here, so this class does nothing with the
        // answer.
        new ControllerAsyncTask<String>(AbilityConfig.getInstance().getAppContext()) {
            @Override
            public Object call() throws Exception {
                return HttpExecutor.execute(new Wraper.Builder<Map<String, String>, String>(String.class, "Report")
                        .setPayload(payload).create());
            }
        }.execute();
    }
}
