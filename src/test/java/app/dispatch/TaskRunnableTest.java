/*
 * Robolectric tests that build a TaskRunnable from a target, a payload, an extra value and an
 * integer kind, then check what each kind does. Most tests run the task synchronously through run
 * and then inspect the calls list, logs, futures or the target's state. Kind 13 is instead posted
 * to the main looper and idled, and kind 6 finishes on a separate single-thread executor. Several
 * kinds report results through a CompletionSource instead of throwing.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.hardware.camera2.*;
import android.net.*;
import android.os.*;
import android.util.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.camera.core.impl.*;

import com.google.firebase.messaging.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.*;
import org.robolectric.shadows.*;

import app.*;
import audio.*;
import database.*;
import emoji.*;
import firebasecore.*;
import firebasemessaging.*;
import futures.*;
import io.flutter.plugins.firebase.core.*;
import keyboard.*;
import model.*;
import plugin.*;
import refs.*;
import service.*;
import session.*;
import shared.*;
import state.*;
import support.*;
import tasks.*;
import transition.*;
import webview.*;
import work.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    /**
     * Records, in order, what fake channels, callbacks and sinks receive. JUnit creates a fresh
     * instance for each test, so every test starts with an empty list.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Robolectric's application, used as the Context for views and for package manager and content
     * resolver lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the task directly on the test thread, so its effects are visible as soon as this
     * returns.
     */
    private void run(Object target, Object payload, Object extra, int kind) {
        new TaskRunnable(target, payload, extra, kind).run();
    }

    @Test
    public void kind13InvokesMethodOnOpenChannelOrWarns() {
        ChannelBridge bridge = new ChannelBridge();
        // The fake channel records only the method name and the arguments object.
        bridge.channel = (method, arguments, callback) -> calls.addAll(List.of(method, arguments));
        HashMap<String, Object> arguments = new HashMap<>();
        // The task is posted to the main looper, and idle() runs it before the assertions read
        // calls.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(bridge, "ping", arguments, 13));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ping", calls.get(0));
        // assertSame shows the map is passed on as the same object.
        assertSame(arguments, calls.get(1));
        // A null channel counts as closed, so the task logs a warning instead of calling.
        bridge.channel = null;
        run(bridge, "ping", arguments, 13);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("ChannelBridge").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("invokeMethodUIThread: tried to call method on closed channel: ping", item.msg);
    }

    @Test
    public void kind0RegistersEachCallbackWithItsExecutor() {
        CameraSessionHolder holder = new CameraSessionHolder();
        CameraCaptureCallback first = new CameraCaptureCallback() {}, second = new CameraCaptureCallback() {};
        // Two distinct executors, so the map check can show that each callback keeps its own.
        Executor a = Runnable::run, b = Runnable::run;
        run(holder, a, first, 0);
        run(holder, b, second, 0);
        // The second registration adds beside the first instead of replacing it.
        assertEquals(Set.of(first, second), holder.callbackRegistry.callbacks);
        assertEquals(Map.of(first, a, second, b), holder.callbackRegistry.executors);
    }

    @Test
    public void kind1ForwardsSurfacePrepared() {
        // The test only checks that this session is passed through by identity.
        Object session = Shadow.newInstanceOf("android.hardware.camera2.impl.CameraCaptureSessionImpl");
        Surface surface = new Surface(new SurfaceTexture(0));
        run(new SessionCallbackAdapter(new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession s) {}
            public void onConfigureFailed(CameraCaptureSession s) {}
            public void onSurfacePrepared(CameraCaptureSession s, Surface f) { calls.add(List.of(s, f)); }
        }), session, surface, 1);
        // Exactly one forwarded call, with the same session and surface.
        assertEquals(List.of(List.of(session, surface)), calls);
    }

    @Test
    public void kind3ReadsActiveWhenItRuns() {
        RunState state = new RunState();
        // The payload runs when state.active is true, and the extra runs when it is false.
        TaskRunnable task = new TaskRunnable(state, (Runnable) () -> calls.add(1), (Runnable) () -> calls.add(2), 3);
        // active is read at each run, not when the task is built: true gives 1, then false gives
        // 2.
        state.active = true;
        task.run();
        state.active = false;
        task.run();
        assertEquals(List.of(1, 2), calls);
    }

    @Test
    public void kind5PutsEntryBesideHeldValues() {
        StateRecord record = new StateRecord();
        record.values.put("a", 1);
        // Entry b=2 is added while the held a=1 stays.
        run(new EntryProcessor(), record, Map.entry("b", 2), 5);
        assertEquals(Map.of("a", 1, "b", 2), record.values);
    }

    @Test
    public void kind11RemovesOnlyItsRunnerAndTellsListeners() {
        // Two runners share one spec id, so removal can be checked by identity.
        WorkRunner runner = new WorkRunner("spec"), newer = new WorkRunner("spec");
        WorkProcessor processor = new WorkProcessor();
        processor.runners.put("spec", runner);
        // With two listeners, each notification appears twice in calls.
        processor.listeners.add((id, reschedule) -> calls.add(id.specId + reschedule));
        processor.listeners.add((id, reschedule) -> calls.add(id.specId + reschedule));
        ListenableResult<Boolean> done = new ListenableResult<>(), failed = new ListenableResult<>();
        // A future that succeeded with false, so reschedule takes that value.
        done.complete(false);
        // The payload is the future, and the extra is the runner it belongs to.
        run(processor, done, runner, 11);
        // The finished runner is the mapped one, so it is removed.
        assertTrue(processor.runners.isEmpty());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(WorkProcessor.TAG);
        // The last log line ends with the spec id and the reschedule value.
        assertTrue(logs.get(logs.size() - 1).msg.endsWith(" spec executed; reschedule = false"));
        // A failed future: reschedule stays true. A newer runner: it stays.
        processor.runners.put("spec", newer);
        failed.completeExceptionally(new Exception());
        // The same runner again, now with a failed future while a newer runner is mapped.
        run(processor, failed, runner, 11);
        // The mapped runner is not the finished one, so it is kept.
        assertSame(newer, processor.runners.get("spec"));
        // Each listener hears once per run: false from the completed future, then true from the
        // failed one.
        assertEquals(List.of("specfalse", "specfalse", "spectrue", "spectrue"), calls);
    }

    private void loadFont() throws InterruptedException {
        // One thread and no keep-alive. If the task does not shut it down, awaitTermination below
        // returns false.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // The payload is the callback and the extra is the executor. onLoaded also records the
        // thread it ran on.
        run(new FontProviderLoader(app), new LoadCallback() {
            public void onLoaded(byte[] font) { calls.add(font); calls.add(Thread.currentThread()); }
            public void onFailed(Throwable error) { calls.add(error); }
        }, executor, 6);
        // Waits up to five seconds, so every outcome, failures included, must end with the
        // executor shut down.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void kind6LoadsFontOnExecutorOrReportsTheError() throws Exception {
        // No provider is registered yet. Each loadFont appends, so later results sit at indices 1,
        // 2 and 3.
        loadFont();
        assertEquals("EmojiCompat font provider not available on this device.", ((RuntimeException) calls.get(0)).getMessage());
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "fonts";
        // Registers authority fonts for the same intent action that FontConfigFactory queries.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
        // The provider exists but no stream is registered for its URI, and the error reported is
        // UnsupportedOperationException.
        loadFont();
        assertEquals(UnsupportedOperationException.class, calls.get(1).getClass());
        // The URI that FontMetadataLoader builds for authority fonts.
        Uri uri = Uri.parse("content://fonts/emojicompat-emoji-font");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        loadFont();
        // The bytes are at index 2 and the loading thread is at index 3.
        assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) calls.get(2));
        // The font arrives on the executor's thread, not on the test thread.
        assertNotSame(Thread.currentThread(), calls.get(3));
    }

    @Test
    public void kind9LaysViewOutAtEpicenter() {
        View view = new View(app);
        // Rect(1, 2, 30, 40) gives left 1, top 2, right 30 and bottom 40.
        run(new TransitionHelper(), view, new Rect(1, 2, 30, 40), 9);
        assertEquals(List.of(1, 2, 30, 40), List.of(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

    /**
     * Asserts that the task throws NullPointerException and returns it so its message can be
     * checked.
     */
    private NullPointerException npe(Object target, Object payload, Object extra, int kind) {
        return assertThrows(NullPointerException.class, () -> run(target, payload, extra, kind));
    }

    @Test
    public void kinds4To10EndInNullPointerException() {
        SpecHolder holder = new SpecHolder();
        holder.spec = "spec";
        EffectsController controller = new EffectsController();
        // The JVM's helpful NullPointerException text for a throw whose operand is null. Kinds 4,
        // 7 and 10 are expected to end with it.
        String thrownNull = "Cannot throw exception because \"null\" is null";
        assertEquals(thrownNull, npe(holder, null, null, 4).getMessage());
        assertEquals(thrownNull, npe(new FrameLayout(app), new View(app), controller, 7).getMessage());
        // Kind 8 ends instead with a parameter-check message that names inFragment.
        assertEquals("inFragment is null", npe(new FragmentOperation(), new FragmentOperation(), controller, 8).getMessage());
        assertEquals(thrownNull, npe(new QueryLoggingDatabase(), "SELECT 1", List.of(), 10).getMessage());
    }

    @Test
    public void kind12HandlesIntentAndAlwaysCompletes() {
        Intent intent = new Intent("go");
        CompletionSource completion = new CompletionSource(), failing = new CompletionSource();
        IntentHandlingService service = new IntentHandlingService() {
            // requireNonNull makes a null intent throw inside handleIntent.
            public void handleIntent(Intent received) { calls.add(Objects.requireNonNull(received)); }
        };
        run(service, intent, completion, 12);
        // The exception escapes run, yet the failing source is still completed.
        assertThrows(NullPointerException.class, () -> run(service, null, failing, 12));
        assertEquals(List.of(intent), calls);
        // getNow returns its argument while not done, so null shows the task completed with null,
        // in the throwing case too.
        assertNull(completion.getNow(calls));
        assertNull(failing.getNow(calls));
    }

    @Test
    public void kind14SendsFirstBytesOfBuffer() {
        StreamReader reader = new StreamReader();
        // The sink records each array it is sent.
        reader.sink = calls::add;
        IntHolder numBytes = new IntHolder();
        // 2 of the 3 buffer bytes are to be sent.
        numBytes.value = 2;
        ReadLoop loop = new ReadLoop(3);
        loop.buffer[0] = 7;
        loop.buffer[1] = 8;
        // Sends buffer[0..2), which is {7, 8}, not the whole 3-byte buffer.
        run(reader, numBytes, loop, 14);
        // With no sink, run returns without throwing.
        reader.sink = null;
        run(reader, numBytes, loop, 14);
        assertArrayEquals(new byte[] {7, 8}, (byte[]) calls.get(0));
    }

    @Test
    public void kind15SynthesizesKeyUp() {
        KeyResponder responder = new KeyResponder();
        responder.channel = (method, arguments, callback) -> calls.add(arguments);
        // Key 5 is marked as held, with logical key 6.
        responder.pressingRecords.put(5L, 6L);
        // KeyEvent(downTime 100, eventTime 200, ACTION_DOWN, ...). The task still synthesizes a
        // key up.
        run(responder, new KeyCodes(5, 6), new KeyEvent(100, 200, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0), 15);
        // One key up is sent. Its timestamp is the event time 200, not the down time 100.
        assertEquals(List.of(Map.of("isDown", false, "physicalKey", 5L, "logicalKey", 6L, "timestamp", 200L)), calls);
        // The key up removes the held record.
        assertTrue(responder.pressingRecords.isEmpty());
    }

    @Test
    public void kind16AnswersWithTheAppsSettingsUntilDeleted() throws Exception {
        // Supplies all four keys that toOptionsMessage reads.
        AppInstance instance = new AppInstance("app", Map.of("apiKey", "k", "appId", "i", "messagingSenderId", "s", "projectId", "p"));
        // The registry map is static, so this entry outlives the test. Each channel's constants
        // come from applying its function to the app.
        FlutterFirebasePluginRegistry.plugins.put("plugins/x", app -> Map.of("app", app.name));
        CompletionSource completion = new CompletionSource();
        // The payload is the app, and the extra is the source that receives the InitResponse.
        run(new CorePluginHost(), instance, completion, 16);
        InitResponse response = (InitResponse) completion.get();
        OptionsMessage options = response.options;
        // The app name, the four options, and the collection flag, which starts true.
        assertEquals(List.of("app", "k", "i", "s", "p", true), List.of(response.name, options.apiKey, options.appId,
                options.messagingSenderId, options.projectId, response.dataCollectionEnabled));
        assertEquals(Map.of("plugins/x", Map.of("app", "app")), response.pluginConstants);
        // After deletion, ensureActive throws. The task fails the future instead of throwing from
        // run.
        instance.deleted = true;
        CompletionSource deleted = new CompletionSource();
        run(new CorePluginHost(), instance, deleted, 16);
        assertEquals(IllegalStateException.class, assertThrows(ExecutionException.class, deleted::get).getCause().getClass());
    }

    @Test
    public void kind17SetsAutoInitOnlyFromTheEnabledFlag() throws Exception {
        CompletionSource completion = new CompletionSource(), noFlag = new CompletionSource();
        // enabled false turns auto-init off, and the future gets the resulting map.
        run(new MessagingPlugin(), Map.of("enabled", false), completion, 17);
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
        assertEquals(Map.of("isAutoInitEnabled", false), completion.get());
        // The messaging client is a singleton, so false persists. Without enabled, the future
        // fails with NullPointerException.
        run(new MessagingPlugin(), Map.of(), noFlag, 17);
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled());
        assertEquals(NullPointerException.class, assertThrows(ExecutionException.class, noFlag::get).getCause().getClass());
    }

    @Test
    public void webViewKindsReachTheirApi() {
        WebView view = new WebView(app);
        // equals() by identity, all that assertEquals calls
        Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> p == a[0]);
        // One proxy implements both Api interfaces. It records the method name, the first three
        // arguments and the reply's kind.
        Object api = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ClientProxy.Api.class, CompatClientProxy.Api.class},
                (p, m, a) -> calls.add(Arrays.asList(m.getName(), a[0], a[1], a[2], a[3] instanceof ReplyCallback ? ((ReplyCallback) a[3]).kind : ((ReplyHandler) a[3]).kind)));
        ClientProxy proxy = new ClientProxy((ClientProxy.Api) api);
        CompatClientProxy compat = new CompatClientProxy((CompatClientProxy.Api) api);
        // Kinds 18 and 19 go to ClientProxy.Api, and kinds 20 and 2 go to CompatClientProxy.Api.
        // The payload is the view and the extra is the request.
        run(proxy, view, request, 18);
        // A null extra reaches onClientCertRequest unchanged.
        run(proxy, view, null, 19);
        run(compat, view, request, 20);
        run(compat, view, null, 2);
        // Each task kind gives a fixed reply kind: 18 gives 16, 19 gives 19, 20 gives 9 and 2
        // gives 10.
        assertEquals(List.of(List.of("onUrlLoading", proxy, view, request, 16), Arrays.asList("onClientCertRequest", proxy, view, null, 19),
                List.of("onUrlLoading", compat, view, request, 9), Arrays.asList("onClientCertRequest", compat, view, null, 10)), calls);
    }
}
