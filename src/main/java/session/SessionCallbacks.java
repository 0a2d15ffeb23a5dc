/*
 * Passes a prepared surface and its session straight to the callback's onSurfacePrepared, on the
 * calling thread.
 */
package session;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

/** Forwards session events to a state callback. */
public final class SessionCallbacks {
    public static void onSurfacePrepared(CameraCaptureSession.StateCallback callback, CameraCaptureSession session, Surface surface) {
        callback.onSurfacePrepared(session, surface);
    }
}
