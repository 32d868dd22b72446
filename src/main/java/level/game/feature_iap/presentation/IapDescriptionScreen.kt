/*
 * Draws one IAP's page from an IapDescriptionScreenState, which IapViewModel.setIapDescriptionData
 * fills. The `when` checks loaded data first, then loading, then failure. Loaded data therefore
 * wins over the spinner, and Retry appears only when there is no data and nothing is loading. Tab
 * clicks, Back, Buy and Retry only call the callbacks; the screen keeps no state of its own.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.data.EventHelper

/**
 * One IAP's page: title, description, its coaches, day plan and reviews, the price and Buy. Buy
 * hands the product id and the IAP id on; a failed load offers Retry.
 */
@Composable
fun IapDescriptionScreen(
    state: IapDescriptionScreenState,
    onSelect: (String) -> Unit,
    onBack: () -> Unit,
    onBuy: (String, String) -> Unit,
    eventHelper: EventHelper,
    onIapRetry: () -> Unit,
) {
    // This is null until the details load, or while an earlier failure has left the state without
    // a response.
    val iap = state.iapDataResponse?.iapData
    Column(Modifier.fillMaxSize().background(Color.Black).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBack) { Text("Back") }
        when {
            iap != null -> {
                Text(iap.title, color = Color.White)
                // coerceIn keeps the index given to TabRow inside the tab list: with 3 tabs, an
                // index of 5 becomes 2.
                TabRow(selectedTabIndex = state.selectedTabIndex.coerceIn(0, state.tabs.lastIndex)) {
                    // A tab click hands the tab's label to onSelect, and a tab shows as selected
                    // when its position equals selectedTabIndex.
                    state.tabs.forEachIndexed { index, tab ->
                        Tab(selected = index == state.selectedTabIndex, onClick = { onSelect(tab) }, text = { Text(tab) })
                    }
                }
                // weight(1f) gives the list all the height between the tabs and the Buy button, so
                // Buy stays at the bottom.
                LazyColumn(Modifier.weight(1f).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    item { Text(iap.description, color = Color.White) }
                    // totalActivities is the sum of activities over all series, worked out when
                    // the details load.
                    item { Text("${state.totalActivities} activities", color = Color.Gray) }
                    // Each review is shown as "name: rating/5 text".
                    items(state.reviews) { Text("${it.name}: ${it.rating}/5 ${it.review}", color = Color.White) }
                }
                // Logs the click with the IAP's title, then hands onBuy the store product id and
                // the IAP's numeric id as a String.
                Button(onClick = {
                    eventHelper.buttonClickedEvent("Buy", "Course Details", iap.title)
                    onBuy(state.productId, iap.id.toString())
                }, modifier = Modifier.fillMaxWidth()) { Text("Buy ${state.priceWithCurrency}") }
            }
            // The spinner shows only when no IAP data is present.
            state.isLoading -> CircularProgressIndicator()
            else -> Button(onClick = onIapRetry) { Text("Retry") }
        }
    }
}
