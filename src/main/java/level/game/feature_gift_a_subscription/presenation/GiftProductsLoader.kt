/*
 * Asks the view model to fetch details for the qty1 and qty5 gift ids, one call each, in list
 * order.
 */
package level.game.feature_gift_a_subscription.presenation

class GiftProductsLoader(private val viewModel: GiftSubscriptionViewModel) {
    fun run(){
        val products = listOf("level.game.gift_six_months_qty1",
            "level.game.gift_six_months_qty5")
        for (product in products){

            viewModel.getProductDetailsFromFlowToList(product)

        }
    }


}
