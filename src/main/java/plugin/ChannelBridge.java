package plugin;

import android.util.Log;

import channel.MethodChannelHandle;

/** Connects the plugin to its method channel; the channel is null once closed. */
public class ChannelBridge {
    public MethodChannelHandle channel;

    public void log(LogLevel level, String message) {
        Log.println(level.priority, "ChannelBridge", message);
    }
}
