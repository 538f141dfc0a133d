/*
 * Function of one argument that casts its input to Number, then returns zero, shared through
 * INSTANCE.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ZeroIntLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        (value as Number).toInt()
        return 0
    }

    companion object {
        @JvmField
        val INSTANCE = ZeroIntLambda(1)
    }
}
