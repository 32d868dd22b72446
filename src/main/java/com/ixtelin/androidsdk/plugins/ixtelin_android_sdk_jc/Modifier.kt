package com.ixtelin.androidsdk.plugins.ixtelin_android_sdk_jc

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import androidx.compose.ui.semantics.semantics

import com.ixtelin.androidsdk.core.SDKController

/**
 * Object which is exposed to the apps for tagging modifiers
 *
 */
class Modifier {
    /**
     * Implements Modifier.Element but delegates every member to the empty androidx Modifier. Apps
     * can start a chain from this object, and it adds no element of its own.
     */
    companion object : androidx.compose.ui.Modifier.Element {
        var ixtelinJetpackViewHelper: IxtelinJetpackViewHelper.Companion = IxtelinJetpackViewHelper

        /**
         * Runs once, on first access to this companion, so the first tagged modifier registers the
         * helper with SDKController. Reassigning ixtelinJetpackViewHelper afterwards does not
         * register the new value.
         */
        init {
            SDKController.getInstance().setIsJetpackCompose(true)
            SDKController.getInstance().setIxtelinJetpackHelper(ixtelinJetpackViewHelper)
        }

        /**
         * IxtelinViewPositionListener passes the view information related to JC to the helper
         * whenever the view is positioned
         *
         */
        class IxtelinViewPositionListener(
            private val label: String, private val include: Boolean, private val isInListView: Boolean,
            private val parentName: String?,
            private val index: Int,
            private val isTextView: Boolean,
            private val text: String?,
            private val listState : LazyListState?,
            private val gridState : LazyGridState?,
            private val isInGridView: Boolean
        ) : OnGloballyPositionedModifier {
            /**
             * Called whenever the global position changes, so addView can receive the same label
             * many times with new coordinates.
             */
            override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
                ixtelinJetpackViewHelper.addView( label, coordinates, include, isInListView, parentName, index, isTextView, text,listState,gridState, isInGridView)
            }
        }

        /**
         * This function is what developer needs to use in order to tag the Modifiers in their View
         * @param str , mandatory field, the label of the view
         * @param include , optional field which can be true or false
         * @param isInListView , optional field should be set true when a view is a part of lazy list column or lazy list row
         * @param index , position index of this view
         * @param parentName , parent name of the view
         * @param isTextView ,specify if the current view is text view or not
         * @param text      ,pass the text
         * @param listState, list state
         * @param gridState, grid state
         * @param isInGridView, should be set true when a view is a part of a lazy grid
         */
        fun ixtelinLabel(str: String, include: Boolean = false, isInListView: Boolean = false, index: Int = -1, parentName: String? = null, isTextView: Boolean = false, text:String? = null,
                       listState : LazyListState? = null,gridState : LazyGridState? = null, isInGridView: Boolean = false): androidx.compose.ui.Modifier = composed {
            // listener is the position element chained with the semantics tag. semantics(false)
            // leaves descendant semantics unmerged.
            val listener = IxtelinViewPositionListener(str,include,isInListView,parentName,index,isTextView,text,listState, gridState,isInGridView)
              .semantics(false) { IxtelinJetpackViewHelper.setIxtelinTag(this, str) }

            // Removes the view from the helper when it leaves the composition
            DisposableEffect(listener, remember<DisposableEffectScope.() -> DisposableEffectResult>(str, index, parentName) {
                {
                    // The effect restarts when listener or the remembered lambda changes. The
                    // lambda is recreated when str, index or parentName change, so the entry kept
                    // under the old values is removed first.
                    onDispose {
                        ixtelinJetpackViewHelper.removeView(str, index,parentName)
                    }
                }
            })
            listener
        }

        override fun <R> foldIn(initial: R, operation: (R, androidx.compose.ui.Modifier.Element) -> R): R =
            androidx.compose.ui.Modifier.foldIn(initial, operation)

        override fun <R> foldOut(initial: R, operation: (androidx.compose.ui.Modifier.Element, R) -> R): R =
            androidx.compose.ui.Modifier.foldOut(initial, operation)

        override fun any(predicate: (androidx.compose.ui.Modifier.Element) -> Boolean): Boolean =
            androidx.compose.ui.Modifier.any(predicate)

        override fun all(predicate: (androidx.compose.ui.Modifier.Element) -> Boolean): Boolean =
            androidx.compose.ui.Modifier.all(predicate)

        /**
         * Returns other unchanged, so putting this object at the front of a chain adds nothing to
         * it.
         */
        override fun then(other: androidx.compose.ui.Modifier): androidx.compose.ui.Modifier =
            androidx.compose.ui.Modifier.then(other)

        override fun toString(): String = androidx.compose.ui.Modifier.toString()
    }
}
