/*
 * Runs call() on a pool thread shared by all tasks, then posts the result or the caught Exception
 * to the main thread. There, deliver picks onSuccess or handleOnException and then tells the
 * owning TaskCallback that the id is done.
 */
package com.huawei.videocloud.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A controller's background work: call() runs on a worker thread, then onSuccess or
 * handleOnException runs on the main thread. A cancelled task delivers nothing.
 *
 * @param <T> the result type
 */
public abstract class ControllerAsyncTask<T> {
    /**
     * A cached pool reuses idle threads and makes new ones when all are busy, so tasks never queue
     * behind each other.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    protected final Context context;
    private volatile boolean canceled = false;
    private int taskId;
    private TaskCallback taskCallback;

    public ControllerAsyncTask(Context context) {
        this.context = context;
    }

    public abstract Object call() throws Exception;

    protected void onSuccess(Object result) {
    }

    protected void handleOnException(Exception exception) {
    }

    void setTaskCallback(int taskId, TaskCallback taskCallback) {
        this.taskId = taskId;
        this.taskCallback = taskCallback;
    }

    /**
     * Only stops delivery; call() still runs to its end on its thread.
     */
    public void cancel() {
        canceled = true;
    }

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception failure = null;
                // Only Exception is caught, so an Error thrown by call() ends the worker without
                // posting anything.
                try {
                    result = call();
                } catch (Exception e) {
                    failure = e;
                }
                final Object finalResult = result;
                final Exception finalFailure = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(finalResult, finalFailure);
                    }
                });
            }
        });
    }

    private void deliver(Object result, Exception failure) {
        // Checked on the main thread at delivery time, so a cancel made on the main thread before
        // this runs suppresses both callbacks and onTaskFinished.
        if (canceled) {
            return;
        }
        if (failure == null) {
            onSuccess(result);
        } else {
            handleOnException(failure);
        }
        if (taskCallback != null) {
            taskCallback.onTaskFinished(taskId);
        }
    }
}
