/*
 * Provides one shared instance exposing onDrag, which takes a view, transfer data and a shadow
 * painter.
 */
package unnamed;

import android.view.View;

public final class NoOpDragHandler {

    public static final NoOpDragHandler INSTANCE = new NoOpDragHandler();

    public final boolean onDrag(View view, DragTransferData transferData, DragShadowPainter shadowPainter) {
        throw null;
    }
}
