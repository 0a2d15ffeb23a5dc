/*
 * Lays a view out with the rectangle's left, top, right and bottom edges.
 */
package transition;

import android.graphics.Rect;
import android.view.View;

/** Applies transition geometry to views. */
public class TransitionHelper {
    public static void applyEpicenter(View view, Rect rect) {
        view.layout(rect.left, rect.top, rect.right, rect.bottom);
    }
}
