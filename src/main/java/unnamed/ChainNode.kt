/*
 * Links nodes into a chain through prev and next, and forwards hit, attach, detach and update
 * events along it. updateChain moves next to whichever descendant contains the event position,
 * attaching the new branch and detaching the old one before relinking. prev is cast to ChainNode
 * whenever it is followed, so it must hold one when set.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ChainNode
 : androidx.compose.ui.h.b(), TraversalNode, ChainTarget, TimestampAware
{
    @JvmField
    val tag: TagKey = TagKey.DEFAULT
    @JvmField
    var prev: ChainTarget? = null
    @JvmField
    var next: ChainNode? = null
    @JvmField
    var timestamp =
        0L

    override fun setTimestamp(value: Long) { timestamp = value }

    override fun getTag(): Any {
        return tag
    }

    // Unlinks both neighbours without dispatching anything to them.
    override fun J0() {
        prev = null
        next = null
    }

    // Follows next when set, otherwise prev, and returns false once neither is set.
    fun dispatchHit(path: EventStream): Boolean {
        val n = next
        if (n == null) {
            val p = prev
            if (p != null) {
                return (p as ChainNode).dispatchHit(path)
            } else {
                return false
            }
        } else {
            return n.dispatchHit(path)
        }
    }

    // Unlike dispatchHit, this prefers prev and follows next only when prev is null.
    fun dispatchAttach(path: EventStream) {
        val p = prev
        if (p == null) {
            val n = next
            if (n != null) {
                n.dispatchAttach(path)
            }
        } else {
            (p as ChainNode).dispatchAttach(path)
        }
    }

    // Reaches both neighbours, prev first, then drops next, so a later updateChain starts with no
    // current target.
    fun dispatchDetach(path: EventStream) {
        val p = prev
        if (p != null) {
            (p as ChainNode).dispatchDetach(path)
        }
        val n = next
        if (n != null) {
            n.dispatchDetach(path)
        }
        next = null
    }

    /**
     * Keeps the current [next] node while it still contains the event position,
     * otherwise looks for a descendant that does and moves the chain over to it.
     */
    fun updateChain(path: EventStream) {
        val n = next
        val target: ChainNode?
        if (n != null && HitTest.contains(n, Events.position(path))) {
            target = n
        } else {
            // The search runs only while attached; otherwise target stays null and the branch
            // below is released.
            val found: TraversalNode?
            if (!AttachState.attached) {
                found = null
            } else {
                val result = Ref.ObjectRef<Any?>()
                NodeTraversal.visitDescendants(this, DescendantVisitor(result, this, path, 0.toByte()))
                found = result.element as TraversalNode?
            }
            target = found as ChainNode?
        }
        when {
            target != null -> {
                // A target with an existing next does nothing here and falls through to the second
                // when.
                if (n == null) {
                    target.dispatchAttach(path)
                    target.updateChain(path)
                    val p = prev
                    if (p != null) {
                        (p as ChainNode).dispatchDetach(path)
                    }
                    next = target
                    return
                }
            }
            // Reached only when target is null: the event goes back to prev, the old branch is
            // detached and next is cleared.
            n != null -> {
                val p = prev
                if (p != null) {
                    val prevNode = p as ChainNode
                    prevNode.dispatchAttach(path)
                    prevNode.updateChain(path)
                }
                n.dispatchDetach(path)
                next = target
                return
            }
        }
        when {
            // Both are set and differ, or both are null; the new target is attached before the old
            // one is detached.
            target != n -> {
                target?.let {
                    it.dispatchAttach(path)
                    it.updateChain(path)
                }
                n?.dispatchDetach(path)
            }
            // The same node still contains the position, so only recurse into it.
            target != null -> {
                target.updateChain(path)
            }
            else -> {
                // Both are null, so the update goes up to prev.
                val p = prev
                if (p != null) {
                    (p as ChainNode).updateChain(path)
                }
            }
        }
        next = target
    }

    fun dispatchUpdate(path: EventStream) {
        val p = prev
        if (p == null) {
            val n = next
            if (n != null) {
                n.dispatchUpdate(path)
            }
        } else {
            (p as ChainNode).dispatchUpdate(path)
        }
    }
}
