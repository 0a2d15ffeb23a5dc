package webview;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/** Hands a compat web view client's requests to the Dart side. */
public class CompatClientProxy {
    public final Api api;

    public CompatClientProxy(Api api) {
        this.api = api;
    }

    /** The Dart side of the client, handed in by the host. */
    public interface Api {
        void onUrlLoading(CompatClientProxy proxy, WebView view, WebResourceRequest request, ReplyHandler reply);

        void onClientCertRequest(CompatClientProxy proxy, WebView view, ClientCertRequest request, ReplyHandler reply);
    }
}
