package futures;

import java.util.concurrent.CompletableFuture;

/** The result of an asynchronous task. */
public class ListenableResult<V> extends CompletableFuture<V> {
}
