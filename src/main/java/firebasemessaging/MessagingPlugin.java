package firebasemessaging;

/** The Firebase messaging plugin. */
public class MessagingPlugin {
}
