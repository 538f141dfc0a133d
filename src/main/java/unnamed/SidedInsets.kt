/*
 * Reports the insets of a wrapped InsetsHolder only for the sides whose bits are set in `sides`,
 * and 0 for the rest. Each override tests one bit, but the two that take a LayoutDirection test a
 * different bit for Ltr than for Rtl. equals, hashCode and toString all depend on both fields.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.layout.u
import androidx.compose.ui.unit.LayoutDirection

class SidedInsets(
    val insets: InsetsHolder,
    val sides: Int,
) : WindowInsets {
    override fun d(density: u) = if ((this.sides and 32) != 0) insets.d(density) else 0

    override fun b(density: InsetsDensity, layoutDirection: LayoutDirection): Int {
        val sides = this.sides
        // Example: sides 9 contains bit 1 but not bit 4, so b returns 0 under Ltr and insets.b
        // under Rtl.
        val sides2 = if (layoutDirection == LayoutDirection.Ltr) 4 else 1
        if ((sides2 and sides) != 0) return insets.b(density, layoutDirection)
        return 0
    }

    override fun c(density: u) = if ((this.sides and 16) != 0) insets.c(density) else 0

    override fun a(density: InsetsDensity, layoutDirection: LayoutDirection): Int {
        val sides = this.sides
        // Example: sides 10 contains bits 8 and 2, so a passes insets.a through in either
        // direction, while sides 9 passes it only under Ltr.
        val sides2 = if (layoutDirection == LayoutDirection.Ltr) 8 else 2
        if ((sides2 and sides) != 0) return insets.a(density, layoutDirection)
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SidedInsets) return false
        if (this.insets != other.insets) return false
        if (this.sides != other.sides) return false
        return true
    }

    override fun hashCode(): Int {
        var result = insets.hashCode()
        result = (31 * result) + sides.hashCode()
        return result
    }

    override fun toString(): String {
        val prefix = "WindowInsetsSides("
        val joinToString = buildString {
            // A label is added only when every bit of its mask is set, so sides 9 prints Start but
            // not Left, and sides 15 prints Start, Left, End and Right.
            if (this@SidedInsets.sides and 9 == 9) BuilderUtils.appendItem(this, "Start")
            if (this@SidedInsets.sides and 10 == 10) BuilderUtils.appendItem(this, "Left")
            if (this@SidedInsets.sides and 16 == 16) BuilderUtils.appendItem(this, "Top")

            if (this@SidedInsets.sides and 6 == 6) BuilderUtils.appendItem(this, "End")
            if (this@SidedInsets.sides and 5 == 5) BuilderUtils.appendItem(this, "Right")
            if (this@SidedInsets.sides and 32 == 32) BuilderUtils.appendItem(this, "Bottom")
        }
        return "($insets only $prefix$joinToString))"
    }
}
