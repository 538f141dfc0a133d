package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A Function1 whose type picks the action. Type 0 cancels the stored CancellableTask and ignores
 * the argument. Any other type applies the MatrixValues argument to the stored PositionedNode.
 */
public final class LambdaAdapter implements Function1 {
    public final byte type;
    public final Object value;

    public LambdaAdapter(Object obj, byte b) {
        this.type = b;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0:
                ((CancellableTask) value).cancel();
                return Unit.INSTANCE;
            default:
                float[] fArr = ((MatrixValues) obj).values;
                PositionedNode node = (PositionedNode) value;
                // A detached node is skipped, so requireOwner is reached only for attached nodes.
                if (node.isAttached()) {
                    NodeLookup.requireOwner(node).applyTransform(node, fArr);
                }
                return Unit.INSTANCE;
        }
    }
}
