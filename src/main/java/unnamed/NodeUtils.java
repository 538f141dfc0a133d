/*
 * Builds a SemanticsTreeNode for a layout node. It searches the node chain that starts at
 * nodes.head for the first SemanticsHolderNode, descending into the delegates of any
 * NodeDelegator. The f_2 of the node it finds is then paired with the layout node's collapsed
 * semantics configuration, or with an empty SemanticsConfig when that is null.
 */
package unnamed;

public abstract class NodeUtils {

    public static final SemanticsTreeNode createSemanticsNode(TreeLayoutNode layoutNode, boolean mergingEnabled) {
        androidx.compose.ui.h.b node = layoutNode.nodes.head;
        int kinds = node.i & 8;
        androidx.compose.ui.h.b found = null;
        // When bit 8 of the head's i is clear, the chain is not searched at all.
        if (kinds != 0) {
            // Walk the node chain, descending into delegates, until the first semantics node
            search:
            for (; node != null; node = node.k) {
                // Only nodes with bit 8 set in h_2 are examined, and the same test filters the
                // delegates reached below.
                if ((node.h_2 & 8) != 0) {
                    androidx.compose.ui.h.b current = node;
                    MutableNodeVector stack = null;
                    while (current != null) {
                        if (current instanceof SemanticsHolderNode) {
                            found = current;
                            break search;
                        }
                        if ((current.h_2 & 8) != 0 && current instanceof NodeDelegator) {
                            androidx.compose.ui.h.b delegate = ((NodeDelegator) current).delegate;
                            // A single matching delegate is followed directly, with no stack. When
                            // there are two or more, the first one (held in current) and each
                            // later match are pushed, so the search continues depth-first from the
                            // stack.
                            int count = 0;
                            for (; delegate != null; delegate = delegate.k) {
                                if ((delegate.h_2 & 8) != 0) {
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new MutableNodeVector(new androidx.compose.ui.h.b[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        // Takes the next pending node from the stack once the current branch
                        // yields nothing.
                        current = NodeVectors.pop(stack);
                    }
                }
                // Stops walking along k once bit 8 of this node's i is clear.
                if ((node.i & 8) == 0) {
                    break;
                }
            }
        }
        androidx.compose.ui.h.b semanticsNode = ((androidx.compose.ui.h.b) (SemanticsHolderNode) found).f_2;
        SemanticsConfig config = layoutNode.collapsedSemantics();
        // A layout node without collapsed semantics gets a fresh, empty config, so the result
        // always carries a config.
        SemanticsConfig resolved = config == null ? new SemanticsConfig() : config;
        return new SemanticsTreeNode(semanticsNode, mergingEnabled, layoutNode, resolved);
    }
}
