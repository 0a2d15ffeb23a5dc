/*
 * Reads every byte of a content provider's emoji font stream on the executor, then hands them to
 * the callback's onLoaded, or hands any throwable to onFailed. The executor must be set before
 * load. The URI is built from the authority given at construction.
 */
package emoji;

import android.content.Context;
import android.net.Uri;

import support.LoadCallback;

import java.io.InputStream;
import java.util.concurrent.Executor;

/** Reads the emoji font from a content provider on an executor. */
public class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
    final Context context;
    final String authority;

    public FontMetadataLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public void load(LoadCallback callback) {
        synchronized (lock) {
            executor.execute(() -> {
                byte[] font;
                Uri uri = Uri.parse("content://" + authority + "/emojicompat-emoji-font");
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    font = in.readAllBytes();
                } catch (Throwable e) {
                    callback.onFailed(e);
                    return;
                }
                // This runs outside the try, so an exception thrown by onLoaded is never passed to
                // onFailed.
                callback.onLoaded(font);
            });
        }
    }
}
