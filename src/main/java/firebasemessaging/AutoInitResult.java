package firebasemessaging;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

/** The messaging client's auto-init flag, as sent to the Dart side. */
public class AutoInitResult extends HashMap<String, Object> {
    public AutoInitResult(MessagingPlugin plugin, FirebaseMessaging messaging) {
        put("isAutoInitEnabled", messaging.isAutoInitEnabled());
    }
}
