/*
 * Copies one static long from androidx.compose.ui.graphics.e into defaultColor when the class
 * loads.
 */
package unnamed;

public abstract class DefaultColors {

    public static final long defaultColor;

    static {
        int ignored = androidx.compose.ui.graphics.e.h;
        defaultColor = androidx.compose.ui.graphics.e.b;
    }
}
