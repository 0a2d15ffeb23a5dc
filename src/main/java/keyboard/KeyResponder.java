/*
 * Tracks which physical keys are held and the logical key of each. Every synthesized event is sent
 * to the engine over the channel, which must be set first.
 */
package keyboard;

import channel.MethodChannelHandle;

import java.util.HashMap;
import java.util.Map;

/** Sends key events to the engine and tracks the keys held down. */
public class KeyResponder {
    public MethodChannelHandle channel;
    /**
     * Maps physical key to logical key. A key up removes the entry, and removing an absent key
     * changes nothing.
     */
    public final Map<Long, Long> pressingRecords = new HashMap<>();

    public void synthesizeEvent(boolean isDown, long physicalKey, long logicalKey, long timestamp) {
        if (isDown) {
            pressingRecords.put(physicalKey, logicalKey);
        } else {
            pressingRecords.remove(physicalKey);
        }
        channel.invokeMethod("synthesizedKeyEvent", Map.of("isDown", isDown, "physicalKey", physicalKey,
                "logicalKey", logicalKey, "timestamp", timestamp), null);
    }
}
