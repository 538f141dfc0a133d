/*
 * Holds the saved locals and label of a suspended ChangeSource.load call, and re-enters that call
 * when the coroutine machinery resumes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationState(
    val parent: ChangeSource,
    impl: ContinuationImpl
) : ContinuationImpl(impl) {
    var holder: SourceEntry? = null
    var name: String? = null
    var names: Array<String>? = null
    var index: Int = 0
    var count: Int = 0
    var flag: Byte = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The high bit tells load it is being resumed through this object rather than called
        // fresh.
        label = label or Int.MIN_VALUE
        return parent.load(null, 0, this)
    }
}
