// Stand-in for PayU asset provider's BaseAsyncTask (not served): the typed face of the task engine AsyncTaskEngine.
package com.payu.assetprovider.task.base;

import java.util.concurrent.Future;

public class BaseAsyncTask<Params, Progress, Result> extends AsyncTaskEngine {
    /** The running work; get() waits for its result. */
    @SuppressWarnings("unchecked")
    public Future<Result> getResult() {
        return (Future<Result>) (Future<?>) future;
    }
}
