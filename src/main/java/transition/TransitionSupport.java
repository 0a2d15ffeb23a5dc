package transition;

/** Shared state of fragment transitions. */
public final class TransitionSupport {
    public static int mode;
}
