package webview;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/** Hands a web view client's requests to the Dart side. */
public class ClientProxy {
    public final Api api;

    public ClientProxy(Api api) {
        this.api = api;
    }

    /** The Dart side of the client, handed in by the host. */
    public interface Api {
        void onUrlLoading(ClientProxy proxy, WebView view, WebResourceRequest request, ReplyCallback reply);

        void onClientCertRequest(ClientProxy proxy, WebView view, ClientCertRequest request, ReplyCallback reply);
    }
}
