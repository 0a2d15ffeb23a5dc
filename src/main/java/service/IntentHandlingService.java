package service;

import android.content.Intent;

/** A service that handles intents one at a time. */
public abstract class IntentHandlingService {
    public abstract void handleIntent(Intent intent);
}
