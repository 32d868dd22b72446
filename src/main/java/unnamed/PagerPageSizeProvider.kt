package unnamed

import androidx.compose.runtime.MutableIntState

/** Supplies the current page count to the pager state. */
private class PagerPageSizeProvider(
    private val pageSize: MutableIntState,
) : () -> Int {
    /**
     * Reads the state on each call, so the pager sees the latest count.
     */
    override operator fun invoke(): Int = pageSize.intValue
}
