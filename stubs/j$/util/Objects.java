package j$.util;

/** Stand-in for the desugared library's Objects, handing on to java.util.Objects. */
public final class Objects {
    public static <T> T requireNonNull(T value) {
        return java.util.Objects.requireNonNull(value);
    }
}
