package firebasecore;

/** A Firebase app's options as sent to the Dart side. */
public class OptionsMessage {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;
}
