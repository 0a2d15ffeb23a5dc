/*
 * Keeps a camera2 capture session state callback, fixed at construction, in its callback field.
 */
package session;

import android.hardware.camera2.CameraCaptureSession;

/** Wraps a capture session's state callback. */
public class SessionCallbackAdapter {
    public final CameraCaptureSession.StateCallback callback;

    public SessionCallbackAdapter(CameraCaptureSession.StateCallback callback) {
        this.callback = callback;
    }
}
