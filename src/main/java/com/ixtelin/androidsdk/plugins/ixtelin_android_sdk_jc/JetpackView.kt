package com.ixtelin.androidsdk.plugins.ixtelin_android_sdk_jc

import android.graphics.Rect
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * This is specific to Jetpack views
 * It holds the information of a tagged Jetpack Compose view
 */


data class JetpackView(
    val label: String, var rect: Rect, val isInListView: Boolean, val isInGridView : Boolean, val parentName: String?, var index: Int = -1, val screenName :String?,var view :Any? = null,
    var isTextView: Boolean = false, var text:String? = null,var listState:LazyListState? = null,var gridState:LazyGridState?=null
) {
    /**
     * Only sets the flag. text is left as it is, so it can stay null for a view marked here.
     */
    fun markAsTextView() {
        isTextView = true
    }
}
