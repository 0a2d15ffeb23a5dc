package audio;

/** The loop that reads audio into its buffer. */
public class ReadLoop {
    public final byte[] buffer;

    public ReadLoop(int size) {
        buffer = new byte[size];
    }
}
