/*
 * Builds a WorkId whose spec id is the spec string, unchanged.
 */
package shared;

import model.WorkId;

/** Makes work ids. */
public final class WorkIds {
    public static WorkId fromSpec(String spec) {
        return new WorkId(spec);
    }
}
