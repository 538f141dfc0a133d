/*
 * Runs one suspend action picked by the byte kind, casting the stored receiver to the type that
 * branch needs; only branch 6 reads the invocation argument instead. Kinds 0 through 11 each have
 * their own branch, and any other value falls to the last branch. Most branches return Unit.
 * Branch 0 returns the flow collection's result, branch 5 the coroutineScope result and branch 7
 * the awaited value. A receiver of the wrong type for its kind throws ClassCastException at the
 * cast.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/** Runs one of several suspend blocks, chosen by [kind], against [receiver]. */
internal class SuspendBlock(private val kind: Byte, private val receiver: Any?) {

    suspend operator fun invoke(arg: Any?): Any? {
        // The byte is widened to Int, so a negative kind matches no numbered branch and reaches
        // the last branch.
        when (kind.toInt()) {
            0 -> {
                val node = receiver as StateIndicationNode
                // The collector gets three fresh int holders, the node and the constant 1, and
                // receives each element the node's state event flow emits.
                val press = CountingCollector(Ref.IntRef(), Ref.IntRef(), Ref.IntRef(), node, 1)
                val flow = node.delegateState.eventFlow()
                return flow.collect(press)
            }

            1 -> {
                val request = receiver as Request
                RequestDispatcher.dispatch(request, null)
                return Unit
            }

            2 -> {
                val scope = (receiver as AnimationHost).state
                Extensions.animate(
                    scope as AnimatedState,
                    0.0f,
                    Factories.animationSpec(0.0f, 400.0f, 1, 0.5f),
                    AnimationCallback(0)
                )
                return Unit
            }

            3 -> {
                val node = (receiver as AnimatedNode).animator
                node.animateTo(0.0f)
                return Unit
            }

            4 -> {
                val node = receiver as FloatAnimator
                node.animateTo(0.0f)
                return Unit
            }

            5 -> {
                val relativeNode = receiver as ChannelHolder
                // coroutineScope suspends until ChannelBlock and every child it launches complete,
                // and its result becomes this call's result.
                return coroutineScope(ChannelBlock(relativeNode.channel, null, 15))
            }

            6 -> {
                // The scope this block was started in; it loops until that scope is cancelled.
                val vm = arg as CoroutineScope
                // Each pass awaits one tick from the clock taken from the current coroutine
                // context, so the scope's active state is checked again only after each tick.
                while (vm.isActive) {
                    val job = TickCallback(6)
                    Clocks.of(coroutineContext).awaitTick(job)
                }
                return Unit
            }

            7 -> {
                val deferred = receiver as CompletableDeferred<Any?>
                // Suspends until the deferred completes and rethrows its exception if it completed
                // exceptionally.
                return deferred.await()
            }

            8 -> {
                val inputSession = receiver as InputSession
                coroutineScope(SessionBlock(inputSession, null, 0))
                return Unit
            }

            9 -> {
                val request = receiver as TextSelectionController
                var cached: RichText? = null
                // A cut happens only for a non-collapsed selection in an editable controller;
                // otherwise cached stays null and the clipboard is left alone.
                if (!Ranges.isCollapsed(request.currentValue().selection) && request.isEditable()) {
                    cached = Extensions.selectedText(request.currentValue())
                    val before = Extensions.textBeforeSelection(
                        request.currentValue(),
                        request.currentValue().richText.text.length
                    )
                    val after = Extensions.textAfterSelection(
                        request.currentValue(),
                        request.currentValue().richText.text.length
                    )
                    // The new text is the part before the selection followed by the part after it,
                    // and the collapsed cursor is placed at the selection's minimum.
                    val builder = RichTextBuilder(before)
                    builder.append(after)
                    val remaining = builder.build()
                    val selection = Ranges.min(request.currentValue().selection)
                    val edited = TextSelectionController.createValue(remaining, Extensions.range(selection, selection))
                    request.onValueChange.invoke(edited)
                    request.setInteractionMode(InteractionMode.None)
                    request.undoTracker.forceNext = true
                }
                // A null cached value means nothing was removed, so the call returns without
                // writing to the clipboard.
                cached ?: return Unit
                request.clipboard?.let { clipboard ->
                    val cachedAnnotatedString = Factories.toClipContent(cached)
                    // The cast throws if the clipboard is any type other than SystemClipboard.
                    clipboard as SystemClipboard
                    clipboard.host.clipboardManager().setPrimaryClip(cachedAnnotatedString.clipData)
                }
                return Unit
            }

            10 -> {
                val block = receiver as suspend () -> Any?
                block.invoke()
                return Unit
            }

            11 -> {
                val c = receiver as SuspendAction
                c.invoke()
                return Unit
            }

            else -> {
                val task = receiver as PendingTask
                task.execute()
                return Unit
            }
        }
    }
}
