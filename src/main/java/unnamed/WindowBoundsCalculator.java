/*
 * Reads the current window bounds from the WindowManager service. For an activity it returns the
 * bounds alone; for a context wrapper it pairs them with the display density. Two shared instances
 * are created at class load.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class WindowBoundsCalculator implements WindowMetricsProvider, ContextWindowMetricsProvider {
    public static final WindowBoundsCalculator instance;
    public static final WindowBoundsCalculator activityInstance = new WindowBoundsCalculator();

    @Override
    public Rect computeActivityBounds(Activity activity) {
        Rect bounds = activity.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
        // getClass() throws if the bounds are null, so a null is never returned.
        bounds.getClass();
        return bounds;
    }

    @Override
    public WindowMetricsInfo computeWindowMetrics(ContextWrapper contextWrapper, MetricsOptions options) {
        WindowManager windowManager = contextWrapper.getSystemService(WindowManager.class);
        // The density comes from the resources' display metrics and is stored alongside the bounds
        // in the result.
        float f = contextWrapper.getResources().getDisplayMetrics().density;
        Rect bounds = Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds());
        return new WindowMetricsInfo(bounds, f);
    }

    static {
        WindowBoundsCalculator windowBoundsCalculator = new WindowBoundsCalculator();
        instance = windowBoundsCalculator;
    }
}
