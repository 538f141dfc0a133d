/*
 * Draws the node's content with an extra overlay chosen from its hover, focus and drag flags. An
 * IndicationCollector coroutine is launched against this node.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.d
import androidx.compose.ui.graphics.e
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateIndicationNode(
  val delegateState: InteractionFlow
) : Modifier.Node(), androidx.compose.ui.node.k {

  override fun I0() {
    // The collector receives this node itself.
    F0().launch(block = IndicationCollector(this, null, 0.toByte()) as suspend CoroutineScope.() -> Unit)
  }


  var isHovered = false
  var isFocused: Boolean = false
  var isDragged: Boolean = false

  override fun draw(b1: androidx.compose.ui.graphics.drawscope.b) {
    b1.D0()
    // Hover wins: a hovered node uses the 0.3f call even when focused or dragged. Focus or drag
    // alone uses the 0.1f call, and with no flag set nothing extra is drawn.
    if (isHovered) {
      d.o(
        b1,
        e.b(e.b, 0.3f, 0.0f, 0.0f, 0.0f, 14, null),
        0L,
        b1.b(),
        0.0f,
        null,
        122
      )
    } else if (isFocused || isDragged) {
      d.o(
        b1,
        e.b(e.b, 0.1f, 0.0f, 0.0f, 0.0f, 14, null),
        0L,
        b1.b(),
        0.0f,
        null,
        122
      )
    }
  }
}
