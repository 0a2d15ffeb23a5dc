package work;

/** Runs the work of one spec. */
public class WorkRunner {
    public final String spec;

    public WorkRunner(String spec) {
        this.spec = spec;
    }
}
