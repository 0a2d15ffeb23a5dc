/*
 * Wraps a LoadCallback so that the executor running the load is shut down once either result has
 * been delivered.
 */
package emoji;

import support.LoadCallback;

import java.util.concurrent.ThreadPoolExecutor;

/** Hands a load's result on to a callback, then shuts the load's executor down. */
public class LoaderCallback extends LoadCallback {
    final LoadCallback callback;
    final ThreadPoolExecutor executor;

    public LoaderCallback(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(byte[] font) {
        // The finally block shuts the executor down even when the wrapped callback throws, and
        // that exception still propagates.
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
