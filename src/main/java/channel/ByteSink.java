package channel;

/** An event sink to the Dart side, handed in by the host. */
public interface ByteSink {
    void send(byte[] bytes);
}
