package refs;

/** A mutable int. */
public class IntHolder {
    public int value;
}
