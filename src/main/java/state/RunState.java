package state;

/** Whether a component is active. */
public class RunState {
    public boolean active;
}
