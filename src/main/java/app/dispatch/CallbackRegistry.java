package app.dispatch;

import androidx.camera.core.impl.CameraCaptureCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/** Registered capture callbacks, each with the executor it runs on. */
public class CallbackRegistry {
    public final Set<CameraCaptureCallback> callbacks = new HashSet<>();
    public final Map<CameraCaptureCallback, Executor> executors = new HashMap<>();
}
