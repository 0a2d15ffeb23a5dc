/*
 * Copies four named entries of an app's option map into an OptionsMessage. A key missing from the
 * map leaves its field null.
 */
package firebasecore;

import java.util.Map;

/** The Firebase core plugin: the options of its apps. */
public class CorePluginHost {
    public static OptionsMessage toOptionsMessage(Map<String, String> options) {
        OptionsMessage message = new OptionsMessage();
        message.apiKey = options.get("apiKey");
        message.appId = options.get("appId");
        message.messagingSenderId = options.get("messagingSenderId");
        message.projectId = options.get("projectId");
        return message;
    }
}
