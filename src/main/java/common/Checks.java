package common;

/** Checks of values that must not be null. */
public final class Checks {
    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
