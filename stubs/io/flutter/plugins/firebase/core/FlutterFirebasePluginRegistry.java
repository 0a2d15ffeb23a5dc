package io.flutter.plugins.firebase.core;

import app.AppInstance;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Function;

/** Stand-in for the Flutter Firebase plugin registry: channel name to what gives that plugin's constants. */
public final class FlutterFirebasePluginRegistry {
    public static final Map<String, Function<AppInstance, Map<String, Object>>> plugins = new HashMap<>();

    public static Future<Map<String, Object>> getPluginConstantsForFirebaseApp(AppInstance app) {
        Map<String, Object> constants = new HashMap<>();
        plugins.forEach((channel, plugin) -> constants.put(channel, plugin.apply(app)));
        return CompletableFuture.completedFuture(constants);
    }
}
