/*
 * Moves an offset toward a target that may keep moving, in a loop. Small gaps are applied at once;
 * larger ones are stepped by the threshold, and the rest is animated over a duration that grows
 * with the remaining distance. Shared Ref holders let the frame callbacks, the waits and this loop
 * see the same offset, animation state and continue flag. The loop ends once a pass leaves that
 * flag false.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class FlingAnimation(
    private val currentOffset: Ref.FloatRef,
    private val animationState: Ref.ObjectRef<AnimationValue>,
    private val targetState: Ref.ObjectRef<FlingTarget>,
    private val threshold: Float,
    private val animator: OffsetAnimator,
    private val stepSize: Float,
    private val spec: FlingSpec
) {
    suspend operator fun invoke(
        animationValue: DragReceiver
    ) {
        val keepGoing = Ref.BooleanRef()
        keepGoing.element = true

        while (true) {
            if (!keepGoing.element)
                break

            // Cleared each pass, so another pass runs only if a wait result below or the callback
            // given this flag sets it again.
            keepGoing.element = false
            val delta = currentOffset.element - (animationState.element.valueState.value as Number).toFloat()

            targetState.element.javaClass
            var step = Math.abs(delta)
            // Below the threshold the whole gap is applied in one step, and waitForChange with 50
            // decides whether to loop again.
            if (step < threshold) {
                animator.applyDelta(animationValue, delta)
                keepGoing.element = OffsetAnimator.waitForChange(
                    animator,
                    targetState,
                    currentOffset,
                    spec,
                    animationState,
                    50L
                ) as Boolean
            } else {
                // Move by at most the threshold, then animate the rest
                step = Math.signum(delta) * threshold
                animator.applyDelta(animationValue, step)
                animationState.element =
                    AnimationStates.copyWithValue(
                        animationState.element,
                        (animationState.element.valueState.value as Number).toFloat() + step
                    )
                // Remaining distance over stepSize, rounded and capped at 100: a gap of 250 with
                // stepSize 5 gives 50.
                val duration = (
                    Math.abs(
                        currentOffset.element - (animationState.element.valueState.value as Number).toFloat()
                    ) / stepSize
                    ).roundToInt().coerceAtMost(100)

                val start = animationState.element
                val target = currentOffset.element
                val onFrame = FlingCallback(animator, targetState, currentOffset, spec, keepGoing, 2.toByte())
                val lastValue = Ref.FloatRef()
                lastValue.element = (start.valueState.value as Number).toFloat()
                ValueAnimations.animateTo(
                    start,
                    target,
                    DurationSpec(duration, SpecDefaults.defaultCurve),
                    FrameCallback(lastValue, animator, animationValue, onFrame, 2.toByte())
                )

                // Waits only for what is left of the 50 budget after the animation: a duration of
                // 30 leaves 20.
                if (!keepGoing.element) {
                    keepGoing.element = OffsetAnimator.waitForChange(
                        animator,
                        targetState,
                        currentOffset,
                        spec,
                        animationState,
                        50L - duration
                    ) as Boolean
                }
            }
        }
    }
}
