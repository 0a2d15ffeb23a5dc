package emoji;

import android.content.Context;

/** Loads the emoji font from the device's font provider. */
public class FontProviderLoader {
    public final Context context;

    public FontProviderLoader(Context context) {
        this.context = context;
    }
}
