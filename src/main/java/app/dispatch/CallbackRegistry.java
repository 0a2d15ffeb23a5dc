package app.dispatch;

import androidx.camera.core.impl.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/** Registered capture callbacks, each with the executor it runs on. */
public class CallbackRegistry {
    public final Set<i_2> callbacks = new HashSet<>();
    public final Map<i_2, Executor> executors = new HashMap<>();
}
