/*
 * Holds one app's name and option map, plus a collection flag that starts true. Once deleted is
 * set, every isDataCollectionEnabled call throws IllegalStateException through ensureActive.
 */
package app;

import java.util.Map;

/** A Firebase app: its name, options and data-collection flag. */
public class AppInstance {
    public final String name;
    public final Map<String, String> options;
    public boolean deleted;
    public boolean dataCollectionEnabled = true;

    public AppInstance(String name, Map<String, String> options) {
        this.name = name;
        this.options = options;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException(name + " was deleted");
        }
    }

    public Boolean isDataCollectionEnabled() {
        ensureActive();
        return dataCollectionEnabled;
    }
}
