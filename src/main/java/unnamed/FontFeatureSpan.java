/*
 * A span that applies one text setting to a TextPaint. For type 0, value is a font feature
 * settings string; for any other type, value is a Typeface. The value's class must match its type,
 * or the cast fails.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontFeatureSpan extends MetricAffectingSpan {
    public final Object value;
    public final byte type;

    public FontFeatureSpan(Object obj, byte b) {
        super();
        this.type = b;
        this.value = obj;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.type) {
            case 0:
                textPaint.setFontFeatureSettings((String) this.value);
                return;
            default:
                textPaint.setTypeface((Typeface) this.value);
                return;
        }
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        // The same setting is applied during measurement as during drawing, so measured widths
        // match the drawn glyphs.
        switch (this.type) {
            case 0:
                textPaint.setFontFeatureSettings((String) this.value);
                return;
            default:
                textPaint.setTypeface((Typeface) this.value);
                return;
        }
    }
}
