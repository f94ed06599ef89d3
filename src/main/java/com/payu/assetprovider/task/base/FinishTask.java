/*
 * Posted to an AsyncTaskEngine's handler by ImageFetchWorker to deliver the fetch result, null on
 * failure, to the task's finish method.
 */
package com.payu.assetprovider.task.base;

/** With kind 5, hands an asset task's result to the task on the main thread. */
public final class FinishTask implements Runnable {
    private final int kind;
    private final Object task;
    private final Object result;

    public FinishTask(int kind, Object task, Object result) {
        this.kind = kind;
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Any other kind makes run() do nothing.
        if (kind == 5) {
            ((AsyncTaskEngine) task).finish(result);
        }
    }
}
