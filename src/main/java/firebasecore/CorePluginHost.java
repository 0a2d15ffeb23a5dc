package firebasecore;

import app.AppInstance;

import java.util.HashMap;
import java.util.Map;

/** The Firebase core plugin: its app instances and their options. */
public class CorePluginHost {
    public static final HashMap<String, AppInstance> appInstances = new HashMap<>();

    public static OptionsMessage toOptionsMessage(Map<String, String> options) {
        OptionsMessage message = new OptionsMessage();
        message.apiKey = options.get("apiKey");
        message.appId = options.get("appId");
        message.messagingSenderId = options.get("messagingSenderId");
        message.projectId = options.get("projectId");
        return message;
    }
}
