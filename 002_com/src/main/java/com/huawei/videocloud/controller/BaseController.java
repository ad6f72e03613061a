/*
 * Tracks each controller's running tasks in a per-controller map. Ids come from one counter shared
 * by every controller, so no two tasks in a run get the same id. A task leaves the map when it
 * reports finished or is cancelled.
 */
package com.huawei.videocloud.controller;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the controllers: keeps the tasks it runs by id until they finish or are cancelled.
 */
public class BaseController implements TaskCallback {
    /**
     * Starts at 0 and is incremented before use, so the first id is 1.
     */
    private static final AtomicInteger TASK_IDS = new AtomicInteger(0);

    private final SparseArray<ControllerAsyncTask> tasks = new SparseArray<>();

    protected int generateTaskId() {
        return TASK_IDS.incrementAndGet();
    }

    protected void registeTask(int taskId, ControllerAsyncTask task) {
        task.setTaskCallback(taskId, this);
        tasks.put(taskId, task);
    }

    protected int registeTask(ControllerAsyncTask task) {
        int taskId = generateTaskId();
        registeTask(taskId, task);
        return taskId;
    }

    public void cancelTask(int taskId) {
        ControllerAsyncTask task = tasks.get(taskId);
        if (task != null) {
            task.cancel();
            // Removed here because a cancelled task never calls onTaskFinished.
            tasks.remove(taskId);
        }
    }

    @Override
    public void onTaskFinished(int taskId) {
        tasks.remove(taskId);
    }
}
