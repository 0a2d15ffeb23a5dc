/*
 * Asks the package manager for content providers that answer the emoji font load intent, and wraps
 * the first provider's authority in an EmojiConfig. Returns null when there is none.
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import emoji.EmojiConfig;
import emoji.FontMetadataLoader;

import java.util.List;

/** Finds the device's emoji font provider. */
public final class FontConfigFactory {
    public static EmojiConfig create(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> providers = context.getPackageManager().queryIntentContentProviders(intent, 0);
        if (providers.isEmpty()) {
            return null;
        }
        // Only the first match is used, whatever the number of providers.
        return new EmojiConfig(new FontMetadataLoader(context, providers.get(0).providerInfo.authority));
    }
}
