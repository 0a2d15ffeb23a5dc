package app.dispatch;

/** Camera session state that owns the registry of capture callbacks. */
public class CameraSessionHolder {
    public final CallbackRegistry callbackRegistry = new CallbackRegistry();
}
