/*
 * Feeds Jetpack Compose navigation and lazy list or grid scrolling into shared state held by
 * IxtelinJetpackViewHelper. The navigation observer keeps currentRoute in step with a
 * NavController through a listener that stays attached while the composable stays composed with
 * the same controller. The list and grid observers make sure listViews has a map for their label.
 * They then rerun an effect each time the first visible item index changes. Views stored under
 * indices before that index get onLayoutChange(null) from their registered listener, and each
 * label gets a callback in listViewsObservers that cancels the effect's scope.
 */
package com.ixtelin.androidsdk.plugins.ixtelin_android_sdk_jc

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.ixtelin.androidsdk.core.utils.Logger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.cancel

class IxtelinObservers {

    companion object {

        @Composable
        public fun IxtelinNavigationObserver(controller: NavController = rememberNavController()) {
            // Keyed on the controller, so passing a different controller disposes the old listener
            // and attaches a new one.
            DisposableEffect(controller) {
                val nativeCallback = NavController.OnDestinationChangedListener { _, destination, _ ->
                    if (null != destination.route) {
                        // Writes only when the route actually changes, so reselecting the same
                        // route leaves currentRoute untouched, and destinations without a route
                        // are ignored.
                        if (destination.route != IxtelinJetpackViewHelper.currentRoute) {
                            IxtelinJetpackViewHelper.currentRoute = destination.route!!
                        }
                    }
                }
                controller.addOnDestinationChangedListener(nativeCallback)
                // Removing the listener on dispose stops a controller that outlives this
                // composable from still calling into it.
                onDispose {
                    controller.removeOnDestinationChangedListener(nativeCallback!!)
                }
            }
        }

        @Composable
        fun IxtelinListViewObserver(label: String, state: LazyListState) {
            // Creates the label's map on first use; a label that is already present keeps its
            // stored views.
            if (!IxtelinJetpackViewHelper.listViews.containsKey(label)) {
                IxtelinJetpackViewHelper.listViews[label] = ConcurrentHashMap()
            }
            // The index is re-read on each recomposition, and keying the effect on it restarts the
            // effect whenever the first visible item changes.
            val scrollX by rememberUpdatedState(state.firstVisibleItemIndex)
            LaunchedEffect(scrollX) {
                val listViewX = IxtelinJetpackViewHelper.listViewsObservers
                val views = IxtelinJetpackViewHelper.listViews[label]
                views?.let {
                    for ((k, v) in it) {
                        // Example: with firstVisibleItemIndex 3, entries under indices 0, 1 and 2
                        // have been scrolled past, and each of their views with a registered
                        // listener gets onLayoutChange(null).
                        if (k < scrollX) {
                            for (key in v.keys) {
                                if (IxtelinJetpackViewHelper.layoutChangeListeners.containsKey(key)) {
                                    Logger.debug("Ixtelin", "View is out of the screen")
                                    IxtelinJetpackViewHelper.layoutChangeListeners[key]?.onLayoutChange(
                                        null
                                    )
                                }
                            }
                        }
                    }
                }
                // Register a callback that cancels this effect's coroutine scope
                if (!listViewX.containsKey(label)) {
                    // A callback is stored only when the label has none yet, so later effect runs
                    // keep the existing entry.
                    listViewX[label] =
                        {
                            cancel()
                        }
                }
            }
        }

        @Composable
        fun IxtelinGridViewObserver(label: String, state: LazyGridState) {
            if (!IxtelinJetpackViewHelper.listViews.containsKey(label)) {
                IxtelinJetpackViewHelper.listViews[label] = ConcurrentHashMap()
            }
            val listViewX = IxtelinJetpackViewHelper.listViewsObservers
            val scrollX by rememberUpdatedState(state.firstVisibleItemIndex)
            LaunchedEffect(scrollX) {
                // Unlike the list observer, this skips both the scan and the cancel registration
                // while no layout change listeners exist.
                if (IxtelinJetpackViewHelper.layoutChangeListeners.size > 0) {
                    val views = IxtelinJetpackViewHelper.listViews[label]
                    views?.let {
                        for ((k, v) in it) {
                            if (k < scrollX) {
                                for ((kX, _) in v) {
                                    if (IxtelinJetpackViewHelper.layoutChangeListeners.containsKey(kX)) {
                                        Logger.debug("Ixtelin", "View is out of the screen")
                                        IxtelinJetpackViewHelper.layoutChangeListeners[kX]
                                            ?.onLayoutChange(null)
                                    }
                                }
                            }
                        }
                    }
                    // Register a callback that cancels this effect's coroutine scope
                    if (!listViewX.containsKey(label)) {
                        listViewX[label] =
                            {
                                cancel()
                            }
                    }
                }
            }
        }
    }

}
