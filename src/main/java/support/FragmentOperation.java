package support;

/** An operation on a fragment. */
public class FragmentOperation {
}
