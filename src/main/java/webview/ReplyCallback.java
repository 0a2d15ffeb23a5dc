package webview;

/** The reply to a ClientProxy request; kind tells which reply it is. */
public class ReplyCallback {
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }
}
