/*
 * A Shape whose outline is the size rectangle widened past two opposite edges by
 * EdgeDefaults.maxSize. Kind 0 extends the rectangle above and below, and kind 1 extends it left
 * and right. Any other kind gives the plain rectangle.
 */
package unnamed;

public final class EdgeShape implements androidx.compose.ui.graphics.k {
    public static final EdgeShape bottomEdge;
    public static final EdgeShape topEdge;
    public final byte shapeKind;

    public EdgeShape(byte b) {
        this.shapeKind = b;
    }

    @Override
    public ShapeOutline a(long j, androidx.compose.ui.unit.g g, DensityScope density) {
        float extent;
        switch (shapeKind) {
            case 0:
                extent = density.toPx(EdgeDefaults.maxSize);
                // j packs the width in its high 32 bits and the height in its low 32 bits. With
                // width 100, height 40 and an extent of 8 px, the outline is (0, -8, 100, 48).
                return new RectangleOutline(new FloatRect(0.0f, -extent, Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)) + extent));
            case 1:
                extent = density.toPx(EdgeDefaults.maxSize);
                return new RectangleOutline(new FloatRect(-extent, 0.0f, Float.intBitsToFloat((int) (j >> 32)) + extent, Float.intBitsToFloat((int) (j & 4294967295L))));
            default:
                return new RectangleOutline(RectFactory.fromOffsetAndSize(0L, j));
        }
    }

    @Override
    public final String toString() {
        switch (shapeKind) {
            // Only kind 2 has a readable name; every other kind falls back to Object's toString.
            case 2:
                return "RectangleShape";
            default:
                return super.toString();
        }
    }

    static {
        EdgeShape edgeShape = new EdgeShape((byte) 0);
        topEdge = edgeShape;
        EdgeShape edgeShape2 = new EdgeShape((byte) 1);
        bottomEdge = edgeShape2;
    }
}
