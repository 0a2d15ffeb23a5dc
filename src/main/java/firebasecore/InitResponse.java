package firebasecore;

import java.util.Map;

/** The answer to initialising a Firebase app. */
public class InitResponse {
    public String name;
    public OptionsMessage options;
    public Boolean dataCollectionEnabled;
    public Map<String, Object> pluginConstants;
}
