package shared;

/** A key's physical and logical codes. */
public class KeyCodes {
    public final long physicalKey;
    public final long logicalKey;

    public KeyCodes(long physicalKey, long logicalKey) {
        this.physicalKey = physicalKey;
        this.logicalKey = logicalKey;
    }
}
