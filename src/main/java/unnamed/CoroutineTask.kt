/*
 * Runs one of five suspending bodies chosen by kind, each casting the untyped owner, extra,
 * payload and captured fields to the types that kind expects. Kind 0 loops over processor events,
 * kind 1 reaches a text classifier under a mutex with timeouts, and kind 2 replaces a shared
 * active job after cancelling the previous one. Kind 3 drains a queue, and any other kind
 * reference-counts ids around a sync and a flow collection.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One of several suspending blocks, selected by [kind]. The receiver is a
 * [CoroutineScope] for kinds 0 to 3 and a [FlowCollector] otherwise.
 */
class CoroutineTask private constructor(
    val kind: Byte, val owner: Any?,
    val extra: Any?,
    val payload: Any?,
    val captured: Any?
) : suspend (Any?) -> Any? {

    constructor(owner: Any?, extra: Serializable?, payload: Any?, kind: Byte) :
        this(kind, owner, extra, payload, null)

    /**
     * Fixes kind to 1, with the request block as payload and the holder as captured.
     */
    constructor(client: ClassifierHolder, block: Function2<Any?, Any?, Any?>) :
        this(1, null, null, block, client)

    constructor(payload: Any?, kind: Byte) :
        this(kind, null, null, payload, null)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val invocations = payload as EventProcessor
                val scope = receiver as CoroutineScope
                while (scope.isActive) {
                    // The same Ref goes to OutcomeWaiter, and element is read again after
                    // awaitOutcome to choose end or cancel handling.
                    val event = Ref.ObjectRef<Any?>()
                    event.element = invocations.events?.receive() as ProcessorEvent?
                    val received = event.element
                    if (received is StartEvent) {
                        invocations.handleStart(received)
                        try {
                            invocations.awaitOutcome(OutcomeWaiter(event, invocations, null))
                            val outcome = event.element
                            if (outcome is EndEvent) {
                                invocations.handleEnd(outcome)
                            } else if (outcome is CancelEvent) {
                                invocations.handleCancel()
                            }
                        } catch (e: CancellationException) {
                            invocations.handleCancel()
                        }
                    }
                }
                Unit
            }
            1 -> {
                val request = payload as Function2<Any?, Any?, Any?>
                val client = captured as ClassifierHolder
                val mutex = client.mutex
                var textClassifier: TextClassifier? = null
                // Holding the mutex across the reuse check and the load lets only one caller load
                // a classifier at a time.
                mutex.lock(null)
                try {
                    textClassifier = client.classifier
                    if (textClassifier == null || textClassifier.isDestroyed) {
                        // The load gets 300 ms; on timeout textClassifier is null and is still
                        // passed on.
                        textClassifier = withTimeoutOrNull(300L, ClassifierLoader(client, null, 1)) as TextClassifier?
                    }
                } finally {
                    mutex.unlock(null)
                }
                // The action gets a separate 200 ms; on timeout the result is null.
                withTimeoutOrNull(
                    200L,
                    ClassifierAction(textClassifier, request, null, 17)
                )
            }
            2 -> {
                val state = extra as AtomicReference<ActiveJob?>
                val scope = receiver as CoroutineScope
                val current = ActiveJob(
                    scope.coroutineContext.job,
                    (owner as Function1<CoroutineScope, Any?>).invoke(scope)
                )
                // The previous job is cancelled and joined before payload starts, so it has
                // finished by then.
                val previous = state.getAndSet(current)
                if (previous != null) {
                    val running = previous.job
                    if (running != null) {
                        running.cancelAndJoin()
                    }
                }
                try {
                    (payload as suspend (Any?) -> Any?).invoke(current.value)
                } finally {
                    // Clears state only if it still holds current, so a newer job that replaced it
                    // stays registered.
                    AtomicUtils.compareAndSet(state, current, null)
                }
            }
            3 -> {
                val message = payload as QueueConsumer
                val self = receiver as CoroutineScope
                try {
                    while (self.coroutineContext.isActive) {
                        // target is read again on each pass, so a change applies from the next
                        // item.
                        val target = message.target
                        val item = message.queue.receive() as QueueItem
                        message.process(target, item)
                    }
                } finally {
                    // Clears worker however the loop ends, including cancellation or a failure in
                    // process.
                    message.worker = null
                }
                Unit
            }
            else -> {
                val keyboard = owner as InvalidationSource
                val newItems = extra as IntArray
                val collector = receiver as FlowCollector<Any?>
                val tracker = keyboard.counter
                val lock = tracker.lock
                lock.lock()
                // Counts each id under the lock, and a rise from 0 to 1 sets pendingSync. Example:
                // newItems [3, 3] with counts[3] at 0 takes it to 1, setting pendingSync, then to
                // 2, so duplicates count twice.
                val needsSync = try {
                    var didAdd = false
                    for (id in newItems) {
                        if (tracker.counts[id]++ == 0L) {
                            tracker.pendingSync = true
                            didAdd = true
                        }
                    }
                    didAdd || tracker.pendingSync || tracker.forceSync
                } finally {
                    lock.unlock()
                }
                try {
                    // withContext suspends until the sync finishes, so collection starts only
                    // after it.
                    if (needsSync) {
                        val coroutineContext: CoroutineContext = DatabaseContexts.contextFor(keyboard.database, false)
                        withContext(coroutineContext, SyncTask(keyboard, null, 12))
                    }
                    val emitted = Ref.ObjectRef<Any?>()
                    val flow = keyboard.invalidations
                    flow.collect(InvalidationEmitter(emitted, collector, payload as Array<String>, newItems, 2))
                } finally {
                    // Release the counts taken above once the sync or the collection ends.
                    lock.lock()
                    try {
                        var didRemove = false
                        for (id in newItems) {
                            // Mirrors the increment: a drop from 1 to 0 sets pendingSync, and
                            // duplicates are released as often as they were added.
                            if (tracker.counts[id]-- == 1L) {
                                tracker.pendingSync = true
                                didRemove = true
                            }
                        }
                        didRemove || tracker.pendingSync || tracker.forceSync
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
    }
}
