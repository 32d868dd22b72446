/*
 * Turns a CourseViewModel instance into a function taking CoursePageEvents, so screens can forward
 * events to onEvent directly.
 */
package level.game.feature_course_ad.presentation

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnEventReferenceAlt(o: Any?) : FunctionReferenceImpl(
    1,
    o,
    CourseViewModel::class.java,
    "onEvent",
    "onEvent(Llevel/game/feature_course_ad/presentation/CoursePageEvents;)V",
    0
),
    Function1<CoursePageEvents, Any?> {
    /**
     * The cast requires the receiver to be a CourseViewModel.
     */
    override fun invoke(p1: CoursePageEvents) {
        (this.receiver as CourseViewModel).onEvent(p1)
    }
}
