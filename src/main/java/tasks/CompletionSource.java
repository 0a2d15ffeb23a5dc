package tasks;

import futures.ListenableResult;

/** A result that the task producing it completes or fails. */
public class CompletionSource extends ListenableResult<Object> {
    public void fail(Exception error) {
        completeExceptionally(error);
    }
}
