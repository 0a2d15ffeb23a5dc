package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import plugin.ChannelBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void kind13InvokesMethodOnOpenChannel() {
        ChannelBridge bridge = new ChannelBridge();
        bridge.channel = (method, arguments, callback) -> calls.add(List.of(method, arguments));
        HashMap<String, Object> arguments = new HashMap<>();
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(bridge, "ping", arguments, 13));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("ping", arguments)), calls);
        assertSame(arguments, ((List<?>) calls.get(0)).get(1));
    }
}
