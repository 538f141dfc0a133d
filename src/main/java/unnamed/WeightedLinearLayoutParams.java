/*
 * Subclasses LinearLayout.LayoutParams without adding state. Each constructor passes its arguments
 * straight to the matching superclass constructor, so width and height, XML attributes or existing
 * params can seed it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class WeightedLinearLayoutParams extends LinearLayout.LayoutParams {
    public WeightedLinearLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public WeightedLinearLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeightedLinearLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
