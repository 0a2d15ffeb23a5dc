package work;

import model.WorkId;

/** Told when a unit of work has executed. */
public interface ExecutionListener {
    void onExecuted(WorkId id, boolean needsReschedule);
}
