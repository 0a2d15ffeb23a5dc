package webview;

/** The reply to a CompatClientProxy request; kind tells which reply it is. */
public class ReplyHandler {
    public final int kind;

    public ReplyHandler(int kind) {
        this.kind = kind;
    }
}
