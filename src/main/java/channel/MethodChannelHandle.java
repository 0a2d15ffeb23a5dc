package channel;

/** A method channel to the Dart side, handed in by the host. */
public interface MethodChannelHandle {
    void invokeMethod(String method, Object arguments, Object callback);
}
