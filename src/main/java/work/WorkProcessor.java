package work;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Keeps the running work by spec id and the listeners told when work executes. */
public class WorkProcessor {
    public static final String TAG = "WorkProcessor";
    public final Object lock = new Object();
    public final ArrayList<ExecutionListener> listeners = new ArrayList<>();
    public final Map<String, WorkRunner> runners = new HashMap<>();

    public WorkRunner findRunner(String id) {
        return runners.get(id);
    }

    public WorkRunner removeRunner(String id) {
        return runners.remove(id);
    }
}
