/*
 * Tracks the on-screen positions of Jetpack Compose elements that callers report, and serializes a
 * ComposeView's semantics tree to JSON for the core SDK. addView takes layout coordinates and
 * drops elements that are zero-size, larger than the screen or off screen. It stores each
 * remaining element under its label in jetpackViews, records list-item membership in listViews
 * (keyed by parent name, then item index), and tells any registered layout listener about the new
 * rect, or null when the element is off screen. getAllViews walks the unmerged semantics tree
 * recursively through generateViewJson and traverseChildViews, building nested "views" arrays with
 * paths, tags and bounds. All state lives in the companion object and is shared by every caller; a
 * listener is only kept for a label that addView has already stored.
 */
package com.ixtelin.androidsdk.plugins.ixtelin_android_sdk_jc

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.getOrNull

import com.ixtelin.androidsdk.core.IxtelinSDK
import com.ixtelin.androidsdk.core.utils.IxtelinJetpackHelper
import com.ixtelin.androidsdk.core.utils.IxtelinJetpackLayoutChangeListener
import com.ixtelin.androidsdk.core.utils.Logger

import java.util.concurrent.ConcurrentHashMap

import org.json.JSONArray
import org.json.JSONObject

class IxtelinJetpackViewHelper {

    companion object: IxtelinJetpackHelper {

        /**
         * Counter behind incrementAndGetIxtelinId; it starts at 0, so the first generated tag ends
         * in 1.
         */
        private var ixtelinId: Long = 0
        /**
         * Stamped into each JetpackView when it is first created; changed only through
         * setCurrentRoute.
         */
        internal var currentRoute: String = "Default"
        /**
         * Screen size is read once, when the companion initializes; addView and
         * checkIfViewOutOfScreen use it as the upper bound for size and position.
         */
        private val deviceHeight = Resources.getSystem().displayMetrics.heightPixels
        private val deviceWidth = Resources.getSystem().displayMetrics.widthPixels
        private const val VERSION = 102
        private const val TAG = "IxtelinJetpackViewHelper"

        /**
         * Key under which ixtelinTag is stored in a node's semantics config; getIxtelinTag reads
         * it back.
         */
        var ixtelinTagKey = SemanticsPropertyKey<String>("IxtelinTag")
        /**
         * This lets a semantics block set ixtelinTag = "..." on a node.
         */
        var SemanticsPropertyReceiver.ixtelinTag by ixtelinTagKey

        /**
         * Sets ixtelinTag on the receiver, for callers outside a receiver scope.
         */
        @JvmName("setIxtelinTagOn")
        fun setIxtelinTag(receiver: SemanticsPropertyReceiver, tag: String) {
            receiver.ixtelinTag = tag
        }

        /**
         * Status bar height in pixels, left at 0 if the system dimen is not found; a view whose
         * top is above it counts as off screen.
         */
        private var statusBarHeight = 0

        /**
         * Holds the jetpackViews entries whose addView call passed include = true, under the same
         * label.
         */
        private var includeJetpackViews = ConcurrentHashMap<String, JetpackView>()
        /**
         * Maps each label to its last stored JetpackView; getTargetViewRect, getTextForViewID and
         * listener registration all look labels up here.
         */
        private val jetpackViews = ConcurrentHashMap<String, JetpackView>()
        /**
         * Maps parent name to item index to a set of labels; each value is always true, so the
         * inner map works as a set.
         */
        var listViews = ConcurrentHashMap<String, ConcurrentHashMap<Int, ConcurrentHashMap<String, Boolean>>>()
            private set
        /**
         * Maps label to listener; addView calls it with the new rect, or with null when the view
         * is off screen.
         */
        var layoutChangeListeners = ConcurrentHashMap<String, IxtelinJetpackLayoutChangeListener>()
            private set
        /**
         * Maps label to a callback that removeView invokes once and then drops.
         */
        var listViewsObservers = ConcurrentHashMap<String, () -> Unit>()
            private set

        init {
            // getIdentifier returns 0 when the dimen is missing, which leaves statusBarHeight at
            // 0.
            val resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = Resources.getSystem().getDimensionPixelSize(resourceId)
            }
            Logger.debug(TAG, "Jetpack Compose Plugin version $VERSION initialized")
        }

        fun getCurrentRoute() = currentRoute

        fun addView(label: String, layoutCoordinates: LayoutCoordinates, include: Boolean, isInListView: Boolean,
                    parentName: String?, index: Int, isTextView: Boolean, text: String?,
                    listState: LazyListState?, gridState: LazyGridState?, isInGridView: Boolean) {
            // List membership is recorded before the size checks, so an item is entered in
            // listViews even when it is then rejected as zero-size.
            if(isInListView) {
                addToListViews(index, label, parentName)
            }
            val size = layoutCoordinates.size
            // A view of zero size, or one larger than the screen (say 3000 px tall on a 2400 px
            // screen), has any stored entry removed and stops here; no layout listener is called
            // in this branch.
            if(size.width == 0 || size.height == 0 || size.width > deviceWidth || size.height > deviceHeight) {
                if(jetpackViews.containsKey(label)) {
                    removeView(label, index, parentName)
                }
                return
            }
            val positionInWindow = layoutCoordinates.positionInWindow()
            // When the view is off screen, the listener gets null and the stored entry keeps its
            // previous rect.
            if(checkIfViewOutOfScreen(positionInWindow)) {
                if(layoutChangeListeners.containsKey(label)) {
                    layoutChangeListeners[label]?.onLayoutChange(null)
                    Logger.debug(TAG, "View is out of screen")
                }
                return
            }

            // toInt truncates each edge: position (10.7, 200.2) with size 100x50 gives Rect(10,
            // 200, 110, 250).
            val rect = Rect(
                positionInWindow.x.toInt(),
                positionInWindow.y.toInt(),
                (positionInWindow.x + size.width).toInt(),
                (positionInWindow.y + size.height).toInt()
            )

            val jetpackView = addToJetpackViews(label,rect,index,isInListView, parentName,isTextView,
                text,listState,gridState,isInGridView)
            if(include && jetpackView != null) {
                includeJetpackViews[label] = jetpackView
            }

            // The listener is called after the entry is stored, so getTargetViewRect already
            // returns the same rect.
            if(layoutChangeListeners.containsKey(label)) {
                layoutChangeListeners[label]?.onLayoutChange(rect)
            }
        }

        fun setCurrentRoute(route: String) {
            Logger.debug(TAG, "setCurrentRoute: $route")
            // An empty route is neither tracked nor stored; a route made only of spaces still
            // passes.
            if(route.isEmpty()) {
                Logger.debug(TAG, "Route is empty")
                return
            }
            // trackScreen runs on every non-empty call, even when the route equals currentRoute.
            IxtelinSDK.trackScreen(route)
            currentRoute = route
        }


        /**
         * Returns "" when the node carries no ixtelin tag.
         */
        fun getIxtelinTag(node: SemanticsNode): String {
            return node.config.getOrElse(ixtelinTagKey) {
                ""
            }
        }

        fun getTestTag(node: SemanticsNode): String {
            return node.config.getOrElse(SemanticsProperties.TestTag) {
                ""
            }
        }

        /**
         * Takes the first non-blank source in this order: Text segments joined with no separator
         * (["Sign", " in"] gives "Sign in"), then EditableText, then content descriptions
         * concatenated with no separator; returns "" if all are blank.
         */
        fun getText(node: SemanticsNode): String {
            val value = node.config.getOrNull(SemanticsProperties.Text)?.joinToString("") {
                it.text
            }
            if(!value.isNullOrBlank()) return value
            val value2 = node.config.getOrNull(SemanticsProperties.EditableText)?.text
            if(!value2.isNullOrBlank()) return value2
            val value3 = node.config.getOrNull(SemanticsProperties.ContentDescription)?.reduce{acc, s -> acc + s}
            if(!value3.isNullOrBlank()) return value3
            return ""
        }


        /**
         * Edges are truncated to whole pixels in the same way as in addView.
         */
        fun getBoundingRect(node: SemanticsNode): Rect {
            return Rect(node.positionInWindow.x.toInt(), node.positionInWindow.y.toInt(),
                (node.positionInWindow.x + node.size.width).toInt(), (node.positionInWindow.y + node.size.height).toInt()
            )
        }


        override fun getAllViews(
            view: View,
            composeViewId: String,
            searchType: String,
        ): JSONObject {
            // Only the first child of a ComposeView is inspected, and only if it implements
            // RootForTest; in every other case an empty JSONObject is returned. The unmerged tree
            // keeps each semantics node separate.
            if(view is ComposeView && view.childCount > 0) {
                val child = view.getChildAt(0)
                if(child is RootForTest) {
                    val node = child.semanticsOwner.unmergedRootSemanticsNode
                    return generateViewJson(node, 0,"","",composeViewId,searchType)
                }
            }
            return JSONObject()
        }

        private fun traverseChildViews(
            nodes: List<SemanticsNode>?,
            parentPath: String,
            closestParentTag: String,
            composeViewId: String,
            searchType: String,
        ): JSONArray {
            val result = JSONArray()
            if(nodes.isNullOrEmpty()) {
                return result
            }
            for((i, node) in nodes.withIndex()) {
                // A zero-size node is skipped together with its whole subtree, but i still counts
                // it, so the surviving siblings keep their original positions in the path, e.g.
                // [0] and [2].
                if(node.size.width == 0 || node.size.height == 0) continue
                result.put(generateViewJson(node,i, parentPath, closestParentTag, composeViewId, searchType))
            }
            return result
        }


        /**
         * Builds the JSON for one node, then recurses into its children through
         * traverseChildViews.
         */
        private fun generateViewJson(node: SemanticsNode, index: Int, parentPath: String, closestParentTag: String,
                                     composeViewId: String, searchType: String): JSONObject {
            val viewJson = JSONObject()
            val tag = getIxtelinTag(node)
            val testTag = getTestTag(node)

            // Tags with the apx-auto-tag prefix are not reported as "tag". They are still sent as
            // ixtelin_auto_tag below.
            if(tag.isNotBlank() && !tag.startsWith("apx-auto-tag")) {
                viewJson.put("tag",tag)
            }
            if(testTag.isNotBlank()) {
                viewJson.put("id",testTag)
            } else {
                viewJson.put("id","")
            }

            // With no Role the node is reported as "view"; otherwise the role's string form is
            // used. The root gets parentPath "" and index 0, so its path is "[0]/view", and a
            // third child with the Button role becomes "[0]/view[2]/Button".
            val role = node.config.getOrNull(SemanticsProperties.Role)?: "view"
            val path = "$parentPath[$index]/$role"

            viewJson.put("path",path)
            viewJson.put("view",role)

            val additionalInformation = JSONObject()
            additionalInformation.put("sdk_variant", "jetpack_compose")
            val text = getText(node)

            if(text.isNotBlank()) {
                additionalInformation.put("content", text)
            }
            additionalInformation.put("type",role)

            // A custom tag is written both as "tag" and as ixtelin_auto_tag; a tag starting with
            // apx-auto-tag is written only as ixtelin_auto_tag.
            if(tag.isNotBlank()) {
                if(!tag.startsWith("apx-auto-tag")) {
                    additionalInformation.put("tag", tag)
                }
                additionalInformation.put("ixtelin_auto_tag", tag)
            }
            if(testTag.isNotBlank()) {
                additionalInformation.put("id", testTag)
            } else {
                additionalInformation.put("id", "")
            }
            additionalInformation.put("path", path)

            if(closestParentTag.isNotBlank()) {
                additionalInformation.put("closest_parent_tag", closestParentTag)
            }

            // Reports whether the node's layout node is attached and whether it has been placed,
            // as given by its layoutInfo.
            additionalInformation.put("is_attached", node.layoutInfo.isAttached)
            additionalInformation.put("is_placed", node.layoutInfo.isPlaced)
            additionalInformation.put("cv_id", composeViewId)
            additionalInformation.put("cv_search_type", searchType)
            viewJson.put("additional_info",additionalInformation)
            // A custom tag becomes the closest_parent_tag for all descendants; an auto tag passes
            // the inherited value on unchanged.
            if(tag.isNotBlank() && !tag.startsWith("apx-auto-tag")) {
                viewJson.put("views", traverseChildViews(node.children, path, tag, composeViewId, searchType))
            } else {
                viewJson.put("views", traverseChildViews(node.children, path, closestParentTag, composeViewId, searchType))
            }

            val boundsJson = JSONObject()
            val rect = getBoundingRect(node)
            boundsJson.put("left",rect.left)
            boundsJson.put("top",rect.top)
            boundsJson.put("right",rect.right)
            boundsJson.put("bottom",rect.bottom)
            viewJson.put("bounds",boundsJson)
            return viewJson
        }

        /**
         * For an existing label, the rect, index and list/grid states are overwritten, while
         * isInListView, isInGridView, parentName and route keep their values from creation. Text
         * and the text-view mark are updated only when isTextView is true, so a later non-text
         * call keeps the old text.
         */
        private fun addToJetpackViews(label: String, rect: Rect = Rect(0,0,0,0), index: Int = -1,
            isInListView: Boolean = false, parentName: String? = null, isTextView: Boolean = false,
            text: String? = null, listState: LazyListState? = null, gridState: LazyGridState? = null,
            isInGridView: Boolean = false): JetpackView? {
            return if(jetpackViews.containsKey(label)) {
                jetpackViews[label]?.rect = rect
                jetpackViews[label]?.index = index
                if(isTextView) {
                    jetpackViews[label]?.markAsTextView()
                    jetpackViews[label]?.text = text
                }
                jetpackViews[label]?.listState = listState
                jetpackViews[label]?.gridState = gridState
                jetpackViews[label]
            } else {
                // A new entry records the currentRoute in effect at the moment of its creation.
                val newJetpackView = JetpackView(label, rect, isInListView, isInGridView, parentName, index,
                                currentRoute,null, isTextView, text, listState, gridState)
                jetpackViews[label] = newJetpackView
                newJetpackView
            }
        }

        /**
         * Calls with a null or empty parentName are ignored. The nested maps are created on
         * demand, and adding the same label again just rewrites the same true value.
         */
        private fun addToListViews(index: Int, label: String, parentName: String?) {
            if(parentName.isNullOrEmpty()) return
            if(!listViews.containsKey(parentName)) {
                listViews[parentName] = ConcurrentHashMap()
            }

            if(listViews[parentName]?.containsKey(index) == true) {
                listViews[parentName]?.get(index)?.set(label,true)
            } else {
                listViews[parentName]?.set(index,ConcurrentHashMap())
                listViews[parentName]?.get(index)?.set(label,true)
            }
        }


        // Left of the screen, under the status bar, or past the right/bottom edge
        private fun checkIfViewOutOfScreen(position: Offset): Boolean {
            val x = position.x
            val y = position.y
            // Only the top-left corner is tested, so a view that runs partly past the right or
            // bottom edge still counts as on screen, and x equal to deviceWidth is kept.
            return x < 0 || y < statusBarHeight || x > deviceWidth || y > deviceHeight
        }

        /**
         * Removes the label's entry and any listViews group keyed by the label itself. It also
         * removes the whole index bucket under parentName, including any other labels at that
         * index. includeJetpackViews and layoutChangeListeners are left untouched. The observer
         * fires at most once, because it is removed after being invoked.
         */
        fun removeView(label: String, index: Int, parentName: String?) {
            jetpackViews.remove(label)
            if(listViews.containsKey(label)) {
                listViews.remove(label)
            }
            if(parentName !=null && listViews.containsKey(parentName)
                && listViews[parentName]?.containsKey(index) == true) {
                    listViews[parentName]?.remove(index)
            }
            if(listViewsObservers.containsKey(label)) {
                listViewsObservers[label]?.invoke()
                listViewsObservers.remove(label)
            }

        }

        /**
         * Each call yields the next tag, so the first is "apx-auto-tag-1" and the second
         * "apx-auto-tag-2".
         */
        fun incrementAndGetIxtelinId(): String {
            ixtelinId += 1
            return "apx-auto-tag-$ixtelinId"
        }

        override fun getTargetViewRect(viewId: String?): Rect? {
            if(viewId == null) {
                return null
            }

            //if contains in jetpackViews, return rect, otherwise null
            if(jetpackViews.containsKey(viewId)) {
                // Returns a new Rect copied from the stored one, so changes the caller makes do
                // not alter jetpackViews.
                return Rect(jetpackViews[viewId]?.rect)
            }
            return null

        }

        override fun isComposeView(view: View?): Boolean {
            return view is ComposeView
        }

        /**
         * A listener for a label not yet in jetpackViews is silently dropped. For a list item,
         * registering also re-adds its list membership, which removeView may have cleared.
         */
        override fun registerForViewLayoutChange(viewId: String?, listener: IxtelinJetpackLayoutChangeListener?) {
            if(viewId==null)  return
            if(listener==null) return
            if(jetpackViews.containsKey(viewId)) {
                layoutChangeListeners[viewId] = listener
                val jetpackView = jetpackViews[viewId]
                if(jetpackView?.isInListView == true) {
                    addToListViews(jetpackView.index, viewId, jetpackView.parentName)
                }
            }



        }

        /**
         * The listener is always removed. For a list item, the label is then removed from its
         * index bucket, an empty bucket is pruned, and finally an empty parent entry is pruned.
         */
        override fun unregisterForViewLayoutChange(viewId: String?) {
            if(viewId==null) return
            if(layoutChangeListeners.containsKey(viewId)) {
                layoutChangeListeners.remove(viewId)
            }
            if(!jetpackViews.containsKey(viewId)) {
                return
            }
            if(jetpackViews.containsKey(viewId)) {
                val jetpackView = jetpackViews[viewId]?:return
                if(jetpackView.isInListView && jetpackView.parentName != null) {
                    if(listViews.containsKey(jetpackView.parentName)) {
                        if(jetpackView.index != -1 && listViews[jetpackView.parentName]?.containsKey(jetpackView.index) == true) {
                            listViews[jetpackView.parentName]?.get(jetpackView.index)?.remove(viewId)

                            if(listViews[jetpackView.parentName]?.get(jetpackView.index)?.size == 0) {
                                listViews[jetpackView.parentName]?.remove(jetpackView.index)
                            }
                        }
                        if(listViews[jetpackView.parentName]?.size == 0) {
                            listViews.remove(jetpackView.parentName)
                        }
                    }
                }

            }
        }



        /**
         * Text is returned only for entries marked as text views; every other case returns "".
         */
        override fun getTextForViewID(viewId: String): String {
            if(!jetpackViews.containsKey(viewId)) {
                return ""
            }

            if(jetpackViews.containsKey(viewId) && jetpackViews[viewId]?.isTextView == true) {
                return jetpackViews[viewId]?.text ?: ""
            }
            return ""
        }


    }

}
