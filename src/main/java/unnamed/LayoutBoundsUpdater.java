/*
 * A Runnable whose run acts only in mode 0, which the no-argument constructor sets. In that mode
 * it refreshes the layout-bounds debug setting across every ComposeHostView in the shared
 * instances list.
 */
package unnamed;

import android.os.Build;

import kotlin.Unit;

public final class LayoutBoundsUpdater implements Runnable {
    public final byte mode;

    public LayoutBoundsUpdater() {
        this.mode = (byte) 0;
    }

    public LayoutBoundsUpdater(TypefaceResult typefaceResult, int i) {
        this.mode = (byte) 1;
    }

    private final void clearPending() {
    }

    @Override
    public void run() {
        int i;
        switch (mode) {
            case 0:
                PackedObjectList rootViews = ComposeHostView.instances;
                // Holds the shared list's lock for the whole pass, so the views cannot be added or
                // removed mid-iteration.
                synchronized (rootViews) {
                    // Below API 30, each view reads the debug property directly and gets a type 2
                    // HostViewRunnable only if its flag changed. From API 30 on, every view gets a
                    // type 3 runnable unconditionally.
                    if (Build.VERSION.SDK_INT < 30) {
                        Object[] elements2 = rootViews.elements;
                        int size = rootViews.size;
                        for (i = 0; i < size; i++) {
                            ComposeHostView composeHostView = (ComposeHostView) elements2[i];
                            boolean showLayoutBounds = composeHostView.getShowLayoutBounds();
                            Class cls = ComposeHostView.systemPropertiesClass;
                            boolean z = DebugProperties.isShowLayoutBounds();
                            composeHostView.setShowLayoutBounds(z);
                            // Comparing the old flag with the new one avoids posting work to views
                            // whose setting did not change.
                            if (showLayoutBounds != composeHostView.getShowLayoutBounds()) {
                                composeHostView.post(new HostViewRunnable(composeHostView, (byte) 2));
                            }
                        }
                    } else {
                        Object[] elements3 = rootViews.elements;
                        int size2 = rootViews.size;
                        for (i = 0; i < size2; i++) {
                            ComposeHostView composeHostView2 = (ComposeHostView) elements3[i];
                            composeHostView2.post(new HostViewRunnable(composeHostView2, (byte) 3));
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
        }
    }
}
