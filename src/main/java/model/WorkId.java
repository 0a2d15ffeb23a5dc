package model;

/** Identifies a unit of work by its spec id. */
public class WorkId {
    public final String specId;

    public WorkId(String specId) {
        this.specId = specId;
    }
}
