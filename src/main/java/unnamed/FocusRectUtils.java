/*
 * Converts six integer focus codes to FocusMoveDirection values, returning null for any other
 * code. Also finds a view's focused rectangle in the coordinates of a host view. Both static
 * buffers are reused on every call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class FocusRectUtils {

    public static final Rect focusedRectBuffer;
    public static final int[] locationBuffer;

    public static final FocusMoveDirection toFocusDirection(int i) {
        switch (i) {
            case 1:
                return new FocusMoveDirection(2);
            case 2:
                return new FocusMoveDirection(1);
            case 17:
                return new FocusMoveDirection(3);
            case 33:
                return new FocusMoveDirection(5);
            case 66:
                return new FocusMoveDirection(4);
            case 130:
                return new FocusMoveDirection(6);
            default:
                return null;
        }
    }

    /**
     * Subtracts the host's window position from the view's, then shifts the focused rect by that
     * offset. Example: view at (100,200), host at (10,50), focused rect left 5, top 6, size 20x30
     * gives (95,156,115,186). The shared buffers are overwritten on each call, so calls must not
     * overlap.
     */
    public static final FloatRect focusedRectInHost(View view, ComposeHostView composeHostView) {
        int[] iArr = locationBuffer;
        view.getLocationInWindow(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        composeHostView.getLocationInWindow(iArr);
        int i3 = i - iArr[0];
        float f = i2 - iArr[1];
        Rect rect = focusedRectBuffer;
        view.getFocusedRect(rect);
        int i4 = rect.left;
        float f2 = (float) i3;
        return new FloatRect(i4 + f2, rect.top + f, (f2 + rect.left) + rect.width(), f + rect.top + rect.height());
    }

    static {
        locationBuffer = new int[2];
        focusedRectBuffer = new Rect();
    }
}
