/*
 * Composes the modal sheet's root box. It emits one layout node carrying a remembered semantics
 * block, a measure policy and the current composition locals, then calls the scrim and sheet
 * composables inside it. The scrim's flag is false only when the sheet state's value is Hidden.
 * The node start and end must stay paired, and tracing brackets the body only while a trace is in
 * progress.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

class ModalSheetContent(
    val scrimColor: Long,
    val onDismiss: () -> Unit,
    val sheetState: androidx.compose.material3.j0,
    val windowInsets: androidx.compose.material3.z,
    val dragHandle: SheetDragHandle,
    val scope: CoroutineScope,
    val onStateChange: Function1<*, *>,
    val modifier: Modifier,
    val sheetMaxWidth: Float,
    val dismissOnClickOutside: Boolean,
    val shape: androidx.compose.ui.graphics.k,
    val contentColor: Long,
    val borderColor: Long,
    val sheetElevation: Float,
    val dragHandleContent: Function2<*, *, *>?,
    val sheetContent: Function2<*, *, *>,
    val content: Function3<*, *, *, *>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, mask: Int) {
        // When shouldExecute returns false for these mask bits, the whole group is skipped in the
        // else branch and its previous output is kept.
        if (composer.shouldExecute((mask and 3) != 2, mask and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(1010026864, mask, -1, "androidx.compose.material3.ModalBottomSheet.<anonymous> (ModalBottomSheet.kt:185)")
            }

            val boxModifier = androidx.compose.foundation.layout.p0.a(
                androidx.compose.foundation.layout.k0.c(Modifier, 0f, 1, null)
            )

            // The semantics block is remembered across recompositions
            var semanticsBlock = composer.rememberedValue()
            // Empty means nothing is stored at this slot yet, so the lambda is created once on
            // first composition and reused afterwards.
            if (semanticsBlock === Composer.Empty) {
                semanticsBlock = SemanticsLambda(1.toByte())
                composer.updateRememberedValue(semanticsBlock)
            }
            val rootModifier = androidx.compose.ui.semantics.b.c(boxModifier, false, semanticsBlock as Function1<*, *>, 1, null)

            val measurePolicy = androidx.compose.foundation.layout.m.c(androidx.compose.ui.b.a_4.h(), false)
            val keyHash = androidx.compose.runtime.e.a(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materialized = androidx.compose.ui.g.c(composer, rootModifier)

            // Emit the layout node that holds the scrim and the sheet
            val nodeCompanion = androidx.compose.ui.node.j.e_2
            val constructor = nodeCompanion.b()
            if (composer.applier == null) {
                androidx.compose.runtime.e.c()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node at
            // this position is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = androidx.compose.runtime.k0.a(composer)
            val setKeyHash = NodeUpdaters.setPolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap)
            // The key hash is written only on insertion or when it differs from the stored one, so
            // unchanged recompositions skip the update.
            if (updater.inserting || updater.rememberedValue() != keyHash) {
                NodeUpdaters.updateKeyHash(keyHash, updater, keyHash, setKeyHash)
            }
            androidx.compose.runtime.k0.c(updater, materialized, nodeCompanion.e())

            val boxScope = androidx.compose.foundation.layout.o.a
            val scrimVisible = (sheetState.d.h.value as WImage) != WImage.Hidden

            // The scrim is emitted before the sheet, so it is the first child of this node.
            androidx.compose.material3.y.c(scrimColor, onDismiss, scrimVisible, composer, 0)

            androidx.compose.material3.y.b(
                boxScope,
                dragHandle,
                scope,
                onDismiss,
                onStateChange,
                modifier,
                sheetState,
                sheetMaxWidth,
                dismissOnClickOutside,
                shape,
                contentColor,
                borderColor,
                sheetElevation,
                dragHandleContent,
                sheetContent,
                content,
                composer,
                70,
                0
            )

            // Must pair with startReusableNode above, otherwise later emissions would land inside
            // this node.
            composer.endNode()

            if (isTraceInProgress()) {
                traceEventEnd()
            }

        } else {
            composer.skipToGroupEnd()
        }
    }
}
