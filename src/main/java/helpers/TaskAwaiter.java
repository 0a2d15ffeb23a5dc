/*
 * Blocks the caller until the future finishes, and rethrows a failure as ExecutionException.
 */
package helpers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Waits for tasks. */
public final class TaskAwaiter {
    public static <T> T await(Future<T> task) throws InterruptedException, ExecutionException {
        return task.get();
    }
}
