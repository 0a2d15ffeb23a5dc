/*
 * One shared logger, created with the class, that writes debug lines through android.util.Log.
 */
package logging;

import android.util.Log;

/** The app's logger. */
public class AppLogger {
    private static final AppLogger instance = new AppLogger();

    public static AppLogger get() {
        return instance;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
