package androidx.camera.core.impl;

/** Stand-in for the camera library's capture callback, under the name the code uses: only stored. */
public class i_2 {
}
