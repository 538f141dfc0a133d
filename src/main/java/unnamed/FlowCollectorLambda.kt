/*
 * Implements five separate coroutine bodies in one suspend-lambda class, chosen by the `kind` byte
 * fixed at construction, while `label` records where the chosen body resumes and `first`, `second`
 * and `extra` carry its captured values across suspension. invoke casts its arguments, calls
 * create for a fresh instance bound to the new completion, and runs it with a successful Unit
 * result. Kind 0 marks a MutableStateFlow true, waits on a StateGate and may collectLatest. Kind 1
 * collects a StateFlow into an EmitTarget, kind 2 joins a Job and then runs a block, and kind 3
 * runs start, action and completion hooks. Kind 4 syncs table observation state inside a
 * transaction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import java.util.concurrent.Semaphore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

// Suspend lambda shared by several call sites; `kind` selects which body runs.
class FlowCollectorLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * invoke never runs `this` directly: create copies the captured fields into a new instance
     * whose completion is p2, so one lambda object can be started many times; kinds 0 to 3 expect
     * a CoroutineScope as p1, every other kind an ObserverHolder.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind.toInt()) {
        0, 1, 2, 3 -> (create(p1 as CoroutineScope, p2 as Continuation<*>) as FlowCollectorLambda)
            .invokeSuspend(Result.success(Unit))
        else -> (create(p1 as ObserverHolder, p2 as Continuation<*>) as FlowCollectorLambda)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * Selects the body in create and invokeSuspend; values 0 to 3 are handled by name, and any
     * other value takes the else branches, which the ChangeSource constructor reaches by setting
     * 4.
     */
    @JvmField
    val kind: Byte

    /**
     * General constructor, used by create for kinds 0, 2 and 3; the arity 2 passed to super
     * matches the two parameters of Function2.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Only the ChangeSource is captured here; the ObserverHolder arrives later as the `value`
     * argument of create, which stores it in first.
     */
    constructor(source: ChangeSource, completion: Continuation<Any?>?) : super(2, completion) {
        kind = 4
        second = source
    }

    /**
     * Resume point of the current body: 0 means not yet started, and each body sets it before a
     * call that may suspend, so the next invokeSuspend enters the matching branch.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Per-kind state kept across suspension: the CoroutineContext for kind 1, the scope for kind
     * 2, the pending Throwable for kinds 0 and 3, the sync lock for kind 4.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Kind 0 holds a MutableStateFlow, kind 1 a StateFlow, kind 2 a Job and kind 3 a
     * LifecycleTarget; kind 4 holds the ObserverHolder until the transaction step, after which it
     * holds the TableStates.
     */
    @JvmField
    var first: Any? = null

    /**
     * Kind 0 holds a StateGate, kind 1 an EmitTarget, kind 2 the block run after the join, kind 3
     * a StartAction and kind 4 a ChangeSource; it is set once at construction.
     */
    @JvmField
    val second: Any?

    constructor(context: CoroutineContext, flow: StateFlow<*>, target: EmitTarget, completion: Continuation<Any?>?) : super(2, completion) {
        // The context is kept in extra so the kind 1 body can decide whether to collect in place
        // or under withContext.
        kind = 1
        extra = context
        first = flow
        second = target
    }

    /**
     * Builds a fresh instance of the same kind from the captured fields; only kinds 2 and 4 use
     * `value`, storing it in extra as the scope or in first as the ObserverHolder, and the other
     * kinds ignore it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind.toInt()) {
        0 -> FlowCollectorLambda(
            first = first as MutableStateFlow<*>,
            second = second as StateGate,
            completion = completion as Continuation<Any?>,
            kind = 0,
        )

        1 -> FlowCollectorLambda(
            context = extra as CoroutineContext,
            flow = first as StateFlow<*>,
            target = second as EmitTarget,
            completion = completion as Continuation<Any?>,
        )

        // Example: invoke(scope, cont) on a kind 2 lambda yields a copy whose extra is scope,
        // which label 0 of invokeSuspend then reads back as the receiver for the block.
        2 -> FlowCollectorLambda(
            first = first as Job,
            second = second as Function2<*, *, *>,
            completion = completion as Continuation<Any?>,
            kind = 2
        ).also { it.extra = value }

        3 -> FlowCollectorLambda(
            first = first as LifecycleTarget,
            second = second as StartAction,
            completion = completion as Continuation<Any?>,
            kind = 3,
        )

        else -> FlowCollectorLambda(
            second as ChangeSource,
            completion as Continuation<Any?>
        ).also {
            it.first = value
        }
    }

    /**
     * Dispatches on kind and then on label; on resume each branch calls result.getOrThrow first,
     * so an exception from the awaited callee is rethrown or caught at that point.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind.toInt()) {
            0 -> {
                val flow = first as MutableStateFlow<Any?>
                val gate = second as StateGate
                val suspended = COROUTINE_SUSPENDED
                var failure: Throwable? = null
                when (label.toInt()) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            // The flow is set to true before waiting on the gate, and tryEmit on a
                            // MutableStateFlow returns without suspending.
                            flow.tryEmit(true)
                            label = 1
                            // label is set to 1 before the call, so if acquire suspends and later
                            // fails, branch 1 catches the failure in the same way the try here
                            // catches a synchronous one.
                            if (gate.acquire(
                                    SwitchUserInput.PreventUserInput,
                                    this
                                ) == suspended
                            ) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }

                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        failure = e
                    }

                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    // Resume after the failure-path collection: the stored failure is rethrown,
                    // unless the collection itself failed, in which case getOrThrow throws that
                    // exception first.
                    3 -> {
                        val pending = extra as Throwable
                        result.getOrThrow()
                        throw pending
                    }

                    else -> {
                        // Any other label means this instance was resumed without having been
                        // started through invoke; Errors.fail is called and null is returned.
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (failure != null) {
                    // On failure, still collect once if the gate asks for it, then rethrow.
                    if (gate.shouldCollect()) {
                        val action = CollectLatestAction(gate, null, 1)
                        // The failure is kept in extra because a local does not survive
                        // suspension; branch 3 reads it back from there.
                        extra = failure
                        label = 3
                        if (suspend { flow.collectLatest(action as suspend (Any?) -> Unit) }
                                .startCoroutineUninterceptedOrReturn(this) == suspended
                        ) {
                            return suspended
                        }
                    }
                    throw failure
                }
                // On the success path, a false shouldCollect ends the body at once; otherwise
                // collectLatest runs under label 2, whose resume simply returns Unit.
                if (!gate.shouldCollect()) return Unit
                val action = CollectLatestAction(gate, null, 1)
                label = 2
                if (suspend { flow.collectLatest(action as suspend (Any?) -> Unit) }
                        .startCoroutineUninterceptedOrReturn(this) != suspended
                ) {
                    return Unit
                }
                return suspended
            }

            1 -> {
                val target = second as EmitTarget
                val flow = first as StateFlow<Any?>
                val context = extra as CoroutineContext
                val suspended = COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        result.getOrThrow()
                        // With EmptyCoroutineContext the flow is collected in place through a
                        // CollectorWrapper; any other context runs a SuspendTaskLambda under
                        // withContext, so that collection happens in that context. Labels 1 and 2
                        // differ only in which path suspended, and both resume by rethrowing any
                        // failure or returning Unit.
                        if (context == EmptyCoroutineContext) {
                            val collector = CollectorWrapper(target, 0)
                            label = 1
                            if (suspend { flow.collect(collector) }
                                    .startCoroutineUninterceptedOrReturn(this) == suspended
                            ) {
                                return suspended
                            }
                        } else {
                            val task = SuspendTaskLambda(
                                flow,
                                target,
                                null,
                                10
                            )
                            label = 2
                            if (suspend { withContext(context, task as suspend CoroutineScope.() -> Any?) }
                                    .startCoroutineUninterceptedOrReturn(this) == suspended
                            ) {
                                return suspended
                            }
                        }
                    }

                    1, 2 -> result.getOrThrow()

                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            // Kind 2 waits for the captured Job to finish, then invokes the captured block with
            // the scope passed to invoke as its receiver.
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val scope: CoroutineScope
                when (label.toInt()) {
                    0 -> {
                        result.getOrThrow()
                        scope = extra as CoroutineScope
                        val job = first as Job
                        // The scope is written back to extra so branch 1 can recover it after join
                        // resumes; it is cleared before the block runs, since label 2 no longer
                        // needs it.
                        extra = scope
                        label = 1
                        if (suspend { job.join() }.startCoroutineUninterceptedOrReturn(this) == suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        scope = extra as CoroutineScope
                        result.getOrThrow()
                    }

                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached from label 0 when join did not suspend, or from label 1 after it
                // resumed; a join that ended with an exception has already thrown through
                // getOrThrow.
                val block = second as Function2<CoroutineScope, Continuation<*>?, *>
                extra = null
                label = 2
                if (block.invoke(
                        scope,
                        this
                    ) != suspended
                ) return Unit
                return suspended
            }

            // Kind 3 runs the target's optional onStart, then StartAction.execute, then the
            // optional onComplete, in the manner of try/finally: onComplete also runs when onStart
            // or the action throws.
            3 -> {
                val target = first as LifecycleTarget
                val suspended = COROUTINE_SUSPENDED
                var failure: Throwable? = null
                // Becomes true only after onStart succeeds or is absent, so a failing onStart
                // skips the action but still reaches onComplete.
                var runAction = false
                when (label.toInt()) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val onStart = target.onStart
                            if (onStart != null) {
                                label = 1
                                if (onStart.invoke(this) == suspended) return suspended
                            }
                            runAction = true
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }

                    1 -> try {
                        result.getOrThrow()
                        runAction = true
                    } catch (e: Throwable) {
                        failure = e
                    }

                    2 -> try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        failure = e
                    }

                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    // Resume after onComplete on the failure path: the original failure is
                    // rethrown, but an exception from onComplete itself wins, because getOrThrow
                    // throws first.
                    4 -> {
                        val pending = extra as Throwable
                        result.getOrThrow()
                        throw pending
                    }

                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The try here routes an exception from execute onto the same completion path as
                // an onStart failure.
                if (runAction) {
                    try {
                        val start = second as StartAction
                        label = 2
                        if (start.execute(target, this) == suspended) return suspended
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // The completion hook runs on both the success and the failure path.
                if (failure != null) {
                    // The failure is parked in extra across a possible suspension of onComplete,
                    // then rethrown from branch 4 or directly below.
                    val onComplete = target.onComplete
                    if (onComplete != null) {
                        extra = failure
                        label = 4
                        if (onComplete.invoke(this) == suspended) return suspended
                    }
                    throw failure
                }
                // Success path: with no onComplete the body ends; otherwise label 3 resumes by
                // returning Unit.
                val onComplete = target.onComplete
                if (onComplete == null) return Unit
                label = 3
                if (onComplete.invoke(this) != suspended) return Unit
                return suspended
            }

            else -> {
                // Kind 4 runs only when the connection is not already in a transaction; it
                // computes per-table ADD and REMOVE changes under stateLock, then applies them in
                // an IMMEDIATE transaction through ApplyOpsLambda while holding the syncLock
                // permit.
                val suspended = COROUTINE_SUSPENDED
                val lock: Semaphore
                val states: TableStates
                when (label.toInt()) {
                    0, 1 -> {
                        val connection: ObserverHolder
                        val inTransaction: Any?
                        if (label.toInt() == 0) {
                            result.getOrThrow()
                            connection = first as ObserverHolder
                            // first keeps the connection across the possible suspension of
                            // isInTransaction; label 1 reads it back and takes the Boolean answer
                            // from result.
                            first = connection
                            label = 1
                            inTransaction = connection.isInTransaction(this)
                            if (inTransaction == suspended) return suspended
                        } else {
                            connection = first as ObserverHolder
                            inTransaction = result.getOrThrow()
                        }
                        // When already inside a transaction, the body returns without taking the
                        // permit or touching any state.
                        if (inTransaction as Boolean) return Unit
                        val source = second as ChangeSource
                        states = source.states
                        lock = states.syncLock
                        // Held from here until the end of the sync, including across the
                        // withTransaction suspension, which may resume on another thread, so it
                        // is a permit rather than a thread-owned lock; every exit path resets
                        // `syncing` and releases it.
                        lock.acquire()
                        var ops: Array<ObserveOp?>? = null
                        try {
                            states.syncing = true
                            val stateLock = states.stateLock
                            stateLock.lock()
                            try {
                                // Compare each counter with its last known state and record the changes.
                                if (states.pendingSync) {
                                    // pendingSync is cleared while stateLock is held, so a change
                                    // recorded later sets it again for the next sync.
                                    states.pendingSync = false
                                    val length = states.counts.size
                                    ops = arrayOfNulls(length)
                                    var changed = false
                                    for (index in 0 until length) {
                                        // Example: counts [2, 0, 1] with observed [true, true,
                                        // false] give ops [NO_OP, REMOVE, ADD], and observed
                                        // becomes [true, false, true]; if every entry were NO_OP,
                                        // ops would be set to null.
                                        val observed = states.counts[index] > 0L
                                        val current = states.observed
                                        val op: ObserveOp
                                        if (observed != current[index]) {
                                            current[index] = observed
                                            op = if (observed) ObserveOp.ADD else ObserveOp.REMOVE
                                            changed = true
                                        } else {
                                            op = ObserveOp.NO_OP
                                        }
                                        ops[index] = op
                                    }
                                    if (!changed) {
                                        ops = null
                                    }
                                }
                            } finally {
                                stateLock.unlock()
                            }
                        } catch (e: Throwable) {
                            lock.release()
                            throw e
                        }
                        // When nothing was pending or nothing changed, no transaction is opened,
                        // and control falls to the common exit, which clears syncing and releases
                        // the permit.
                        if (ops != null && ops.isNotEmpty()) {
                            try {
                                val task = ApplyOpsLambda(ops, source, connection, null)
                                // states and lock are parked in first and extra because the
                                // transaction may suspend; branch 2 restores them.
                                first = states
                                extra = lock
                                label = 2
                                if (connection.withTransaction(TransactionMode.IMMEDIATE, task, this) == suspended) {
                                    return suspended
                                }
                            } catch (e: Throwable) {
                                states.syncing = false
                                lock.release()
                                throw e
                            }
                        }
                    }

                    // Resume after the transaction: on failure it clears syncing and releases the
                    // permit before rethrowing, as the synchronous catch above does.
                    2 -> {
                        lock = extra as Semaphore
                        states = first as TableStates
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            states.syncing = false
                            lock.release()
                            throw e
                        }
                    }

                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Common exit, reached after a finished transaction or after a sync with nothing
                // to apply.
                states.syncing = false
                lock.release()
                return Unit
            }
        }
    }
}
