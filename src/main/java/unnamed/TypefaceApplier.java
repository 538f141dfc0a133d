/*
 * Receives a loaded Typeface for a TextView that is held only through a weak reference. It may
 * reweight the typeface, then applies it only while the helper still has applyPending set.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceApplier extends TypefaceResult {
    public final int fontStyle;
    public final int fontWeight;
    public final TextViewFontHelper state;
    public final WeakReference viewRef;

    public TypefaceApplier(TextViewFontHelper helper, int i, int i2, WeakReference weakReference) {
        this.state = helper;
        this.fontWeight = i;
        this.fontStyle = i2;
        this.viewRef = weakReference;
    }

    @Override
    public void onFontLoaded(Typeface typeface) {
        int i = this.fontWeight;
        // A fontWeight of -1 keeps the typeface as loaded. Otherwise, withWeight receives the
        // weight and whether bit value 2 is set in fontStyle.
        if (i != -1) {
            typeface = TypefaceStyles.withWeight(typeface, i, (this.fontStyle & 2) != 0);
        }
        TextViewFontHelper helper = this.state;
        if (helper.applyPending) {
            helper.fontTypeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            // A collected view is skipped. An attached view gets the typeface through a posted
            // runnable, and a detached view gets it immediately; both use the helper's style.
            if (textView != null) {
                int i2 = ViewCompatHelper.apiLevel;
                boolean isAttachedToWindow = textView.isAttachedToWindow();
                int i3 = helper.style;
                if (isAttachedToWindow) {
                    textView.post(new SetTypefaceRunnable(textView, typeface, i3));
                    return;
                }
                textView.setTypeface(typeface, i3);
            }
        }
    }
}
