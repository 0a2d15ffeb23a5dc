/*
 * Runs one deferred action chosen by taskKind, using the three captured objects as that action's
 * inputs. The actions cover camera capture callback registration, session and key event
 * forwarding, work completion bookkeeping, emoji font loading, audio byte delivery, channel calls,
 * Firebase setup tasks whose outcome goes to a CompletionSource, and WebView client events passed
 * on to a proxy's api. run() switches on taskKind and casts target, payload and extra to the types
 * that branch expects, so the creator must pair each kind with matching objects. Each branch runs
 * on the calling thread, and any kind without its own case falls to the default branch.
 */
package app.dispatch;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.camera.core.impl.CameraCaptureCallback;

import com.google.firebase.messaging.FirebaseMessaging;

import app.AppInstance;

import audio.ReadLoop;
import audio.StreamReader;

import channel.ByteSink;
import channel.MethodChannelHandle;

import common.Checks;

import database.QueryLoggingDatabase;

import emoji.EmojiConfig;
import emoji.FontMetadataLoader;
import emoji.FontProviderLoader;
import emoji.LoaderCallback;

import firebasecore.CorePluginHost;
import firebasecore.InitResponse;
import firebasecore.OptionsMessage;

import firebasemessaging.AutoInitResult;
import firebasemessaging.MessagingPlugin;

import futures.ListenableResult;

import helpers.NullChecks;
import helpers.TaskAwaiter;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import keyboard.KeyResponder;

import logging.AppLogger;

import model.SpecHolder;
import model.WorkId;

import plugin.ChannelBridge;
import plugin.LogLevel;

import refs.IntHolder;

import service.EntryProcessor;
import service.IntentHandlingService;

import session.SessionCallbackAdapter;
import session.SessionCallbacks;

import shared.KeyCodes;
import shared.WorkIds;

import state.RunState;
import state.StateRecord;

import support.FontConfigFactory;
import support.FragmentOperation;
import support.LoadCallback;

import tasks.CompletionSource;

import transition.EffectsController;
import transition.TransitionHelper;

import webview.ClientProxy;
import webview.CompatClientProxy;
import webview.ReplyCallback;
import webview.ReplyHandler;

import work.ExecutionListener;
import work.WorkProcessor;
import work.WorkRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runnable that performs one of several deferred tasks, chosen by {@code taskKind},
 * on up to three captured objects.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); each value fixes the runtime types expected in target, payload
     * and extra, and a mismatch fails with ClassCastException at that branch's cast.
     */
    public final int taskKind;
    /**
     * First captured object, for example the WorkProcessor for kind 11 or the ChannelBridge for
     * kind 13.
     */
    public final Object target;
    /**
     * Second captured object, for example the ListenableResult for kind 11 or the method name
     * String for kind 13.
     */
    public final Object payload;
    /**
     * Third captured object, for example the WorkRunner for kind 11 or the HashMap of arguments
     * for kind 13.
     */
    public final Object extra;

    /**
     * Stores the objects unchecked; type checks happen only through the casts in run().
     */
    public TaskRunnable(Object target, Object payload, Object extra, int taskKind) {
        this.taskKind = taskKind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Kind 6 builds a font config from the loader's context, hands the thread pool to the metadata
     * loader and starts an asynchronous load that reports to the callback. On success the executor
     * is left running for that load; after any failure it is reported through callback.onFailed
     * and the executor is shut down.
     */
    private final void loadEmojiFont() {
        FontProviderLoader loader = (FontProviderLoader) target;
        LoadCallback callback = (LoadCallback) payload;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
        // Throws NullPointerException right away when target is null, before any config is
        // created.
        loader.getClass();
        try {
            EmojiConfig config = FontConfigFactory.create(loader.context);
            // A null config is turned into an exception so it reaches the catch below and is
            // reported to the callback like any other failure.
            if (config == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontMetadataLoader metadataLoader = config.metadataLoader;
            // The executor is assigned while holding the metadata loader's own lock, so code
            // synchronizing on that lock sees the assignment.
            synchronized (metadataLoader.lock) {
                metadataLoader.executor = executor;
            }
            config.metadataLoader.load(new LoaderCallback(callback, executor));
        } catch (Throwable e) {
            callback.onFailed(e);
            executor.shutdown();
        }
    }

    @Override
    public final void run() {
        switch (taskKind) {
            // Adds the capture callback to the registry's callbacks and maps it to the executor it
            // should run on, so each callback added here has an executor entry.
            case 0: {
                CameraSessionHolder holder = (CameraSessionHolder) target;
                Executor executor = (Executor) payload;
                CameraCaptureCallback captureCallback = (CameraCaptureCallback) extra;
                CallbackRegistry registry = holder.callbackRegistry;
                registry.callbacks.add(captureCallback);
                registry.executors.put(captureCallback, executor);
                return;
            }
            // Forwards a surface-prepared event to the adapter's wrapped callback unchanged.
            case 1: {
                SessionCallbackAdapter adapter = (SessionCallbackAdapter) target;
                CameraCaptureSession session = (CameraCaptureSession) payload;
                Surface surface = (Surface) extra;
                SessionCallbacks.onSurfacePrepared(adapter.callback, session, surface);
                return;
            }
            // runState.active is read when the task runs, not when it was created; exactly one of
            // the two runnables runs.
            case 3: {
                RunState runState = (RunState) target;
                Runnable whenActive = (Runnable) payload;
                Runnable otherwise = (Runnable) extra;
                if (runState.active)
                    whenActive.run();
                else
                    otherwise.run();
                return;
            }
            case 4:
                Checks.verify(((SpecHolder) target).spec);
                throw null;
            case 5:
                ((EntryProcessor) target).processEntry((StateRecord) payload, (Map.Entry) extra);
                return;
            case 6:
                loadEmojiFont();
                return;
            case 7: {
                ViewGroup container = (ViewGroup) target;
                View view = (View) payload;
                EffectsController controller = (EffectsController) extra;
                NullChecks.checkParameter(container, "$container");
                NullChecks.checkParameter(controller, "this$0");
                container.endViewTransition(view);
                controller.getClass();
                throw null;
            }
            case 8: {
                FragmentOperation operation = (FragmentOperation) target;
                FragmentOperation operation1 = (FragmentOperation) payload;
                EffectsController controller = (EffectsController) extra;
                NullChecks.checkParameter(controller, "this$0");
                operation.getClass();
                operation1.getClass();
                controller.getClass();
                NullChecks.checkParameter(null, "inFragment");
                NullChecks.checkParameter(null, "outFragment");
                NullChecks.checkParameter(null, "sharedElements");
                return;
            }
            // Only helper and rect are checked for null; the view is passed to applyEpicenter
            // unchecked.
            case 9: {
                TransitionHelper helper = (TransitionHelper) target;
                View view = (View) payload;
                Rect rect = (Rect) extra;
                NullChecks.checkParameter(helper, "$impl");
                NullChecks.checkParameter(rect, "$lastInEpicenterRect");
                TransitionHelper.applyEpicenter(view, rect);
                return;
            }
            case 10: {
                QueryLoggingDatabase database = (QueryLoggingDatabase) target;
                String sql = (String) payload;
                List inputArguments = (List) extra;
                NullChecks.checkParameter(database, "this$0");
                NullChecks.checkParameter(sql, "$sql");
                NullChecks.checkParameter(inputArguments, "$inputArguments");
                throw null;
            }
            // Kind 11 waits for the work result, unregisters the finished runner and tells every
            // listener.
            case 11: {
                WorkProcessor processor = (WorkProcessor) target;
                Future future = (ListenableResult) payload;
                WorkRunner runner = (WorkRunner) extra;
                processor.getClass();
                // Stays true when future.get is interrupted or the work failed with an
                // ExecutionException.
                boolean reschedule = true;
                try {
                    // Blocks the current thread until the future finishes.
                    reschedule = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException e) {

                }
                // Removal, logging and listener notification all happen under processor.lock, so
                // listeners run while the lock is held.
                synchronized (processor.lock) {
                    WorkId workId = WorkIds.fromSpec(runner.spec);
                    String specId = workId.specId;
                    // Compared by identity: if another runner has since been registered under the
                    // same spec id, it is left in place and only this runner's entry would be
                    // removed.
                    if (processor.findRunner(specId) == runner) {
                        processor.removeRunner(specId);
                    }
                    AppLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + specId + " executed; reschedule = " + reschedule);
                    for (ExecutionListener listener : processor.listeners) {
                        listener.onExecuted(workId, reschedule);
                    }
                }
                return;
            }
            // Kind 12 handles the intent and then completes the task with null.
            case 12: {
                IntentHandlingService service = (IntentHandlingService) target;
                Intent intent = (Intent) payload;
                CompletionSource completion = (CompletionSource) extra;
                service.getClass();
                try {
                    service.handleIntent(intent);
                    return;
                } finally {
                    // Runs whether handleIntent returns or throws, so the task is completed even
                    // on failure; an exception still leaves run() afterwards.
                    completion.complete(null);
                }
            }
            // Kind 13 calls a method on the bridge's channel with a null result callback, so any
            // reply is not handled here.
            case 13: {
                ChannelBridge bridge = (ChannelBridge) target;
                String method = (String) payload;
                HashMap arguments = (HashMap) extra;
                MethodChannelHandle channel = bridge.channel;
                if (channel != null) {
                    channel.invokeMethod(method, arguments, null);
                } else {
                    // With no channel, the call is dropped and only a warning naming the method is
                    // logged.
                    bridge.log(LogLevel.WARNING, "invokeMethodUIThread: tried to call method on closed channel: " + method);
                }
                return;
            }
            // Kind 14 copies the first numBytes.value bytes of the loop's buffer into a new array
            // of exactly that size and sends it. For example, a value of 3 with a 1024-byte buffer
            // sends a 3-byte array. A value larger than the buffer throws
            // ArrayIndexOutOfBoundsException.
            case 14: {
                StreamReader reader = (StreamReader) target;
                IntHolder numBytes = (IntHolder) payload;
                ReadLoop loop = (ReadLoop) extra;
                NullChecks.checkParameter(reader, "this$0");
                NullChecks.checkParameter(numBytes, "$numBytes");
                NullChecks.checkParameter(loop, "this$1");
                byte[] bytes = new byte[numBytes.value];
                for (int index = 0; index < numBytes.value; index++) {
                    bytes[index] = loop.buffer[index];
                }
                ByteSink sink = reader.sink;
                // Without a sink the copied bytes are discarded.
                if (sink != null) {
                    sink.send(bytes);
                }
                return;
            }
            // Kind 15 synthesizes an event with false as the first flag, the stored physical and
            // logical keys and the original event's time.
            case 15: {
                KeyResponder responder = (KeyResponder) target;
                KeyCodes keyCodes = (KeyCodes) payload;
                KeyEvent event = (KeyEvent) extra;
                responder.getClass();
                responder.synthesizeEvent(false, keyCodes.physicalKey, keyCodes.logicalKey, event.getEventTime());
                return;
            }
            // Kind 16 collects the app's name, options, data collection setting and plugin
            // constants into an InitResponse. Any Exception, including the null checks below, goes
            // to completion.fail instead of escaping run().
            case 16: {
                CorePluginHost host = (CorePluginHost) target;
                AppInstance appInstance = (AppInstance) payload;
                CompletionSource completion = (CompletionSource) extra;
                host.getClass();
                try {
                    // ensureActive is called before each read of the app's state: once for the
                    // name, again before the options.
                    appInstance.ensureActive();
                    String name = appInstance.name;
                    appInstance.ensureActive();
                    OptionsMessage options = CorePluginHost.toOptionsMessage(appInstance.options);
                    Boolean dataCollectionEnabled = appInstance.isDataCollectionEnabled();
                    // Blocks until the plugin constants task finishes.
                    Map pluginConstants = TaskAwaiter.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(appInstance));
                    InitResponse response = new InitResponse();
                    // The response's name and pluginConstants must not be null; a null value
                    // throws here and becomes a failed completion.
                    if (name == null) {
                        throw new IllegalStateException("Nonnull field \"name\" is null.");
                    }
                    response.name = name;
                    response.options = options;
                    response.dataCollectionEnabled = dataCollectionEnabled;
                    if (pluginConstants == null) {
                        throw new IllegalStateException("Nonnull field \"pluginConstants\" is null.");
                    }
                    response.pluginConstants = pluginConstants;
                    completion.complete(response);
                    return;
                } catch (Exception e) {
                    completion.fail(e);
                    return;
                }
            }
            // Kind 17 sets messaging auto-init from the "enabled" argument and completes with a
            // result holding the plugin and messaging instance.
            case 17: {
                MessagingPlugin plugin = (MessagingPlugin) target;
                Map arguments = (Map) payload;
                CompletionSource completion = (CompletionSource) extra;
                plugin.getClass();
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    Object enabled = arguments.get("enabled");
                    // A missing "enabled" key throws NullPointerException, and a non-Boolean value
                    // throws ClassCastException on the next line; both are caught and passed to
                    // completion.fail.
                    Objects.requireNonNull(enabled);
                    messaging.setAutoInitEnabled((Boolean) enabled);
                    completion.complete(new AutoInitResult(plugin, messaging));
                    return;
                } catch (Exception e) {
                    completion.fail(e);
                    return;
                }
            }
            // Kinds 18 to 20 and the default each pass a WebView event to the proxy's api, along
            // with a new reply object built from the given constant.
            case 18: {
                ClientProxy proxy = (ClientProxy) target;
                WebView webView = (WebView) payload;
                WebResourceRequest webResourceRequest = (WebResourceRequest) extra;
                proxy.getClass();
                ReplyCallback reply = new ReplyCallback(16);
                proxy.api.onUrlLoading(proxy, webView, webResourceRequest, reply);
                return;
            }
            case 19: {
                ClientProxy proxy = (ClientProxy) target;
                WebView webView = (WebView) payload;
                ClientCertRequest clientCertRequest = (ClientCertRequest) extra;
                proxy.getClass();
                ReplyCallback reply = new ReplyCallback(19);
                proxy.api.onClientCertRequest(proxy, webView, clientCertRequest, reply);
                return;
            }
            case 20: {
                CompatClientProxy proxy = (CompatClientProxy) target;
                WebView webView = (WebView) payload;
                WebResourceRequest webResourceRequest = (WebResourceRequest) extra;
                proxy.getClass();
                ReplyHandler reply = new ReplyHandler(9);
                proxy.api.onUrlLoading(proxy, webView, webResourceRequest, reply);
                return;
            }
            // Handles every taskKind without its own case, treating the objects as a
            // CompatClientProxy, a WebView and a ClientCertRequest.
            default: {
                CompatClientProxy proxy = (CompatClientProxy) target;
                WebView webView = (WebView) payload;
                ClientCertRequest clientCertRequest = (ClientCertRequest) extra;
                proxy.getClass();
                ReplyHandler reply = new ReplyHandler(10);
                proxy.api.onClientCertRequest(proxy, webView, clientCertRequest, reply);
                return;
            }
        }
    }
}
