/*
 * Stores every argument of one ComposableRenderer.render call so that the call can be replayed
 * later as a Function2. The first invoke argument is cast to androidx.compose.runtime.g and passed
 * through as the composer. The second argument is ignored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallAdapter implements Function2 {
    public final androidx.compose.ui.h.a alignment;
    public final androidx.compose.runtime.internal.a content;
    public final int changedFlags;
    public final ComposableState modifier;
    public final long startColor;
    public final float weight;
    public final long endColor;
    public final float elevation;
    public final float tonalElevation;
    public final androidx.compose.ui.graphics.k shape;

    public ComposableCallAdapter(ComposableState state, androidx.compose.ui.h.a element, float f, androidx.compose.ui.graphics.k kVar, long j, long j2, float f2, float f3, androidx.compose.runtime.internal.a aVar, int i) {
        this.modifier = state;
        this.alignment = element;
        this.weight = f;
        this.shape = kVar;
        this.startColor = j;
        this.endColor = j2;
        this.elevation = f2;
        this.tonalElevation = f3;
        this.content = aVar;
        this.changedFlags = i;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Forces the lowest bit of the stored flags on and passes the result through
        // androidx.compose.runtime.b0.a before rendering; the stored field itself is left
        // unchanged.
        int changed = androidx.compose.runtime.b0.a(this.changedFlags | 1);
        ComposableRenderer.render(this.modifier, this.alignment, this.weight, this.shape, this.startColor, this.endColor, this.elevation, this.tonalElevation, this.content, (androidx.compose.runtime.g) obj, changed);
        return Unit.INSTANCE;
    }
}
