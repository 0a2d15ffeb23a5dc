package plugin;

import android.util.Log;

/** Log levels of the plugin, with their android.util.Log priorities. */
public enum LogLevel {
    WARNING(Log.WARN);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
