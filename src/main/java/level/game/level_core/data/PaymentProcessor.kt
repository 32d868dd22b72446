package level.game.level_core.data

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Handles the complete purchase flow for in-app purchases and subscriptions using Google Play Billing.
 *
 * Responsibilities:
 * - Initialize and manage connection to the billing client
 * - Query available products and their details
 * - Launch billing flows and process purchase updates
 * - Handle purchase acknowledgment/consumption
 * - Maintain product state (PURCHASED, PENDING, etc.) via StateFlow
 * - Provide a clean API for UI layers to observe purchase states
 *
 * @property context The application context used for billing client initialization
 * @property defaultScope Coroutine scope for purchase processing operations
 * @property knownInAppProducts List of consumable/non-consumable product IDs to initialize
 * @property knownSubscriptionProducts List of subscription product IDs to initialize
 *
 * Usage:
 * ```kotlin
 * val processor = PaymentProcessor(
 *     context = this,
 *     knownInAppProducts = listOf("product1"),
 *     knownSubscriptionProducts = listOf("sub1")
 * )
 *
 * // Observe product state
 * processor.getProductState("product1").collect { state ->
 *     // Update UI
 * }
 *
 * // Launch purchase flow
 * processor.launchBillingFlow(activity, "product1", "user123")
 * ```
 */
class PaymentProcessor(
    context: Context,
    private val defaultScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val knownInAppProducts: List<String>,
    private val knownSubscriptionProducts: List<String>,
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {


    /**
     * Read-only view of the current billing flow state.
     * Holds true while a purchase flow is in progress.
     * This is updated by the internal `billingFlowInProcess` StateFlow.
     */
    fun getIsBillingInProcess(): StateFlow<Boolean> = billingFlowInProcess.asStateFlow()

    /**
     * Flow that emits lists of product IDs that have been successfully consumed.
     * Emits when purchases are consumed via [PaymentProcessor.consumePurchase].
     */
    val consumedPurchases: SharedFlow<List<String>> get() = purchaseConsumedFlow.asSharedFlow()

    /**
     * Retrieves the current state of a product as a Flow.
     *
     * @param productId The ID of the product to observe
     * @return Flow emitting the current state of the specified product
     * @throws NullPointerException if productId is unknown
     */
    fun getProductState(productId: String): Flow<ProductState> = productStateMap[productId]!!
        .map { it }

    /**
     * Resets the internal failed payment flag to false.
     *
     * This will be observed by [isPaymentFailed].
     */
    fun resetFailedPaymentState() {
        paymentFailedFlow.tryEmit(false)
    }


    /**
     * Enum representing the possible states of a product purchase
     * - UNPURCHASED: Product is not owned
     * - PENDING: Purchase is in progress or requires additional steps
     * - PURCHASED: Purchase completed but not acknowledged/consumed
     * - PURCHASED_AND_ACKNOWLEDGED: Purchase fully processed and acknowledged
     * - PAYMENT_FAILED: Purchase attempt failed
     */
    enum class ProductState {
        PRODUCT_STATE_UNPURCHASED, PRODUCT_STATE_PENDING, PRODUCT_STATE_PURCHASED, PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED, PAYMENT_FAILED
    }

    private val billingClient = BillingClient.newBuilder(context).setListener(this)
        .enablePendingPurchases().build()

    // Current reconnection delay in milliseconds
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS

    // Tracks product states and their corresponding flows
    private val productStateMap: MutableMap<String, MutableStateFlow<ProductState>> = HashMap()

    // Stores available product details for each product ID
    internal val productDetailsMap: MutableMap<String, MutableStateFlow<ProductDetails?>> =
        HashMap()

    // Maps product IDs to their current purchase details if available
    private val productIdWithPurchaseDetails: MutableMap<String, MutableStateFlow<Purchase?>> =
        HashMap()

    // Tracks when products were last queried to prevent excessive queries
    private var productDetailsResponseTime = -PRODUCT_DETAILS_REQUERY_TIME

    /**
     * Holds the most recently acknowledged or consumed purchase.
     *
     * It emits a [Purchase] after it has been acknowledged or consumed.
     */
    val newPurchasesDetails = MutableStateFlow<Purchase?>(null)


    // Set of purchases currently being consumed to prevent duplicate consumption
    private val purchaseConsumptionInProcess = HashSet<Purchase>()
    // Flow emitting lists of product IDs that have been successfully consumed
    internal val purchaseConsumedFlow = MutableSharedFlow<List<String>>()

    // State tracking for overall billing process
    private val billingFlowInProcess = MutableStateFlow<Boolean>(false)
    // Emits true when in-app products query completes successfully
    val inAppPaymentsQueryingCompleted = MutableStateFlow(false)
    // Emits true when subscription products query completes successfully
    val subsPaymentsQueryingCompleted = MutableStateFlow(false)

    // Products that should be automatically consumed after purchase
    internal val autoConsumePlan = mutableSetOf<String>()
    // Emits true when a payment attempt fails
    private val paymentFailedFlow = MutableStateFlow(false)

    companion object {
        private const val TAG = "ContentValues"
        // Initial delay for connection retry attempts (1 second)
        private const val RECONNECT_TIMER_START_MILLISECONDS = 1L * 1000L
        // Maximum delay between connection retry attempts (15 minutes)
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15L * 60L * 1000L
        // Minimum time between product detail queries (4 hours)
        private const val PRODUCT_DETAILS_REQUERY_TIME = 14400000L
    }

    /**
     * Initializes the payment processor by:
     * 1. Starting the billing client connection
     * 2. Configuring auto-consumable products
     * 3. Setting up product state flows
     */
    init {
        billingClient.startConnection(this)
        run {
            autoConsumePlan.add("level.game.gift_six_months_qty1")
            autoConsumePlan.add("level.game.gift_six_months_qty5")
            autoConsumePlan.add("level.game.gift_six_months_qty10")
            autoConsumePlan.add("level.game.courses")
            autoConsumePlan.add("level.game.premium")
        }
        initializeFlows()
    }

    /**
     * Initializes all the reactive flows for both in-app products and subscriptions
     * - Sets up product state management (state, prices, purchase details)
     * - Implements automatic refresh of product details at specified gaps
     */
    private fun initializeFlows() {
        addProductFlows(knownInAppProducts)
        addProductFlows(knownSubscriptionProducts)
    }

    /**
     * Creates reactive flows for a list of products and initializes their state tracking.
     *
     * For each product ID in the provided list, this method:
     * 1. Initializes a state flow for tracking purchase status (default: UNPURCHASED)
     * 2. Creates a flow for storing product details (pricing, description, etc.)
     * 3. Creates a flow for tracking active purchase details
     * 4. Sets up automatic product details refresh with a 4-hour cooldown
     *
     * @param productsList List of product IDs to create flows for
     */
    private fun addProductFlows(productsList: List<String>) {
        for (productId in productsList) {
            val productState = MutableStateFlow(ProductState.PRODUCT_STATE_UNPURCHASED)
            val price = MutableStateFlow<ProductDetails?>(null)
            val purchaseDetails = MutableStateFlow<Purchase?>(null)

            price.subscriptionCount.map { it > 0 }.distinctUntilChanged().onEach { isActive ->
                when {
                    isActive && SystemClock.elapsedRealtime() - productDetailsResponseTime > PRODUCT_DETAILS_REQUERY_TIME -> {
                        productDetailsResponseTime = SystemClock.elapsedRealtime()
                        getAvailableProductsAsync()
                    }
                }
            }.launchIn(defaultScope)

            productStateMap[productId] = productState
            productDetailsMap[productId] = price
            productIdWithPurchaseDetails[productId] = purchaseDetails

        }
    }

    /**
     * Observes purchase status for a specific product
     *
     * @param productId The ID of the product to check
     * @return Flow<Boolean> true if purchased and acknowledged, false otherwise
     */
    fun isPurchased(productId: String): Flow<Boolean> = productStateMap[productId]!!
        .map {
            return@map it == ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED
        }

    /**
     * Retrieves Google Play order ID for a purchased product
     *
     * @param productId The ID of the product
     * @return Flow<Purchase> emitting the Purchase object once it is available
     */
    fun getOrderIdForProduct(productId: String): Flow<Purchase> = productIdWithPurchaseDetails[productId]!!
        .mapNotNull { it }

    /**
     * Observes whether a payment has failed
     *
     * @return Flow<Boolean> true if payment failed
     */
    fun isPaymentFailed(): Flow<Boolean> = paymentFailedFlow

    /**
     * Determines if a product can be purchased
     *
     * @param productId The ID of the product to check
     * @return Flow<Boolean> true if product can be purchased (not already owned/pending and details available)
     */
    fun canPurchase(productId: String): Flow<Boolean> {
        val productDetails = productDetailsMap[productId]!!
        val productState = productStateMap[productId]!!
        return productState.combine(productDetails) { state, details ->
            return@combine state == ProductState.PRODUCT_STATE_UNPURCHASED && details != null
        }

    }

    /**
     * Gets the details of a product
     *
     * @param productId The ID of the product.
     * @return Flow<ProductDetails> containing product information (price, description, etc.), or null for an unknown product
     */
    fun getProductDetails(productId: String): Flow<ProductDetails>? = productDetailsMap[productId]?.mapNotNull { it }

    /**
     * Called when the billing client finishes setup. If successful, triggers product details query.
     * If failed, initiates retry with exponential backoff.
     *
     * @param billingResult The result of the setup attempt
     */

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.getResponseCode()
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
                CoroutineScope(Dispatchers.IO).launch {
                    getAvailableProductsAsync()
                }
            }
            else -> retryBillingServiceConnectionWithExponentialBackoff()
        }
    }

    /**
     * Refreshes the list of purchases for defined in-app and subscription product IDs.
     *
     * This is useful for syncing purchase status on app start or when the user returns to the app.
     */

    suspend fun refreshPurchases() {
        val inapp = QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
        val subs = QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()

        Log.d(TAG, "Refreshing purchases.")
        val inappResult = billingClient.queryPurchasesAsync(inapp)
        if (inappResult.billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(
                TAG,
                "Problem getting purchases: " + inappResult.billingResult.getDebugMessage()
            )
        } else {
            processPurchaseList(inappResult.purchasesList, knownInAppProducts, false)
        }
        val subsResult = billingClient.queryPurchasesAsync(subs)
        if (subsResult.billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(
                TAG,
                "Problem getting subscriptions: " + subsResult.billingResult.getDebugMessage()
            )
        } else {
            processPurchaseList(subsResult.purchasesList, knownSubscriptionProducts, false)
        }

        Log.d(TAG, "Refreshing purchases finished.")
    }

    /**
     * Lifecycle callback used for updating the product's status.
     *
     * Ensures that if billing is not in process (and we are reconnected),
     * we refresh purchases, similar to ensuring any pending transactions are closed.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        if (!billingFlowInProcess.value && billingClient.isReady) {
            defaultScope.launch {
                refreshPurchases()
            }
        }
    }

    /**
     * Implements exponential backoff for billing service connection retries
     * Doubles the delay between retries up to a maximum of 15 minutes
     * Starts with 1 second delay
     */
    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        CoroutineScope(Dispatchers.IO).launch {
            delay(reconnectMilliseconds)
            billingClient.startConnection(this@PaymentProcessor)
        }
        reconnectMilliseconds =
            reconnectMilliseconds.times(2).coerceAtMost(RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    /**
     * Processes purchase updates from the Google Play Billing library.
     *
     * @param billingResult Result of the purchase operation
     * @param purchases List of purchases (may be null if no purchases were made)
     */

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        when (billingResult.getResponseCode()) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let {
                    processPurchaseList(it, null, true)
                    return
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(TAG, "onPurchasesUpdated: Developer error.")
            }

            else -> paymentFailedFlow.tryEmit(true)

        }
        defaultScope.launch {
            billingFlowInProcess.emit(false)
        }

    }

    /**
     * Processes a list of purchases:
     * - Updates product states based on purchase status
     * - Handles consumable vs non-consumable products
     * - Triggers acknowledgment or consumption as needed
     *
     * @param purchases List of purchase objects to process
     * @param productsToUpdate Optional list of specific products to update
     * @param isProcessingNewPurchase Whether this is a new purchase being processed
     */
    private fun processPurchaseList(
        purchases: List<Purchase>?,
        productsToUpdate: List<String>?,
        isProcessingNewPurchase: Boolean,
    ) {
        val updatedProductIds = HashSet<String>()
        if (null != purchases) {
            for (purchase in purchases) {
                for (product in purchase.products) {
                    if (productDetailsMap[product] != null) updatedProductIds.add(product)
                }

                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    setProductStateFromPurchase(purchase)

                    var shouldAutoConsume = false
                    defaultScope.launch {
                        for (product in purchase.products) {
                            if (autoConsumePlan.contains(product)) {
                                shouldAutoConsume = true
                            }
                        }
                        if (shouldAutoConsume) {
                            consumePurchase(purchase)
                        } else {
                            // Grant entitlement to the user.
                            if (!purchase.isAcknowledged) {
                                val params = AcknowledgePurchaseParams
                                    .newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                                billingClient.acknowledgePurchase(params) { billingResult ->
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        // Grant access
                                        for (productId in purchase.products) {
                                            if (isProcessingNewPurchase) {
                                                Log.d(
                                                    "New iap purchase",
                                                    "New purchase acknowledged: $productId"
                                                )
                                                newPurchasesDetails.tryEmit(purchase)
                                            }
                                            setProductState(
                                                productId,
                                                ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED
                                            )
                                        }
                                    }

                                }
                            }
                        }

                    }

                } else {
                    setProductStateFromPurchase(purchase)
                }
            }
        } else {
            Log.d(TAG, "Empty purchase list.")
        }
    }

    /**
     * Consumes a purchase and grants entitlement to the user
     *
     * @param purchase The purchase to consume
     */
    internal suspend fun consumePurchase(purchase: Purchase) {
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return
        }
        purchaseConsumptionInProcess.add(purchase)

        val params =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

        val response: ConsumeResult = billingClient.consumePurchase(params)

        purchaseConsumptionInProcess.remove(purchase)

        when (response.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                defaultScope.launch {
                    purchaseConsumedFlow.emit(purchase.products)
                    newPurchasesDetails.tryEmit(purchase)
                }
                for (productId in purchase.products) {
                    val productDetails = productIdWithPurchaseDetails[productId]

                    productDetails?.tryEmit(purchase)

                    setProductState(productId, ProductState.PRODUCT_STATE_PURCHASED)
                }
            }
        }
    }

    /**
     * Updates the state of a specific product
     *
     * @param product The product ID
     * @param newProductState The new state to set
     */
    internal fun setProductState(product: String, newProductState: ProductState) {
        productStateMap[product]?.tryEmit(newProductState) ?: run {
            Log.d("tag", "")
        }

    }

    /**
     * Updates product state based on purchase status
     *
     * @param purchase The purchase to process
     */
    private fun setProductStateFromPurchase(purchase: Purchase) {

        for (product in purchase.products) {
            productStateMap[product]?.let { productState ->
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PENDING -> {
                        productState.tryEmit(ProductState.PRODUCT_STATE_PENDING)
                    }

                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        productState.tryEmit(ProductState.PRODUCT_STATE_UNPURCHASED)
                    }

                    Purchase.PurchaseState.PURCHASED -> {
                        if (purchase.isAcknowledged) {

                            val purchaseDetails = productIdWithPurchaseDetails[product]
                            purchaseDetails?.let {
                                purchaseDetails.tryEmit(purchase)
                            }

                            productState
                                .tryEmit(ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED)
                        } else {
                            productState.tryEmit(ProductState.PRODUCT_STATE_PURCHASED)
                        }
                    }

                    else -> {
                        Log.e(
                            TAG,
                            "Purchase in unknown state: " + purchase.purchaseState
                        )
                    }
                }
            }
        }
    }

    /**
     * Resets the state flows for a product.
     */
    fun resetTheFlows(productId: String) {
        productStateMap[productId]?.tryEmit(ProductState.PRODUCT_STATE_UNPURCHASED)
        productStateMap[productId] =
            MutableStateFlow(ProductState.PRODUCT_STATE_UNPURCHASED)

        productIdWithPurchaseDetails[productId]?.tryEmit(null)
        paymentFailedFlow.tryEmit(false)
        newPurchasesDetails.value = null
    }

    /**
     * Called when the billing service disconnects.
     * Initiates exponential backoff retry strategy for reconnection.
     */
    override fun onBillingServiceDisconnected() {
        retryBillingServiceConnectionWithExponentialBackoff()
    }

    /**
     * Queries Google Play for available products
     * - Queries both in-app products and subscriptions
     * - Handles results through onProductDetailsResponse
     */
    private fun getAvailableProductsAsync() {

        if (knownInAppProducts.isNotEmpty()) {
            val productQueryParamsList =
                createProductDetailsParamsList(knownInAppProducts, ProductType.INAPP)
            val queryParams =
                QueryProductDetailsParams.newBuilder().setProductList(productQueryParamsList)
                    .build()

            billingClient.queryProductDetailsAsync(queryParams) { result, productDetailsList ->
                onProductDetailResponse(result, productDetailsList)
            }
        }

        if (knownSubscriptionProducts.isNotEmpty()) {
            val productQueryParamsList =
                createProductDetailsParamsList(knownSubscriptionProducts, ProductType.SUBS)
            val queryParams =
                QueryProductDetailsParams.newBuilder().setProductList(productQueryParamsList)
                    .build()

            billingClient.queryProductDetailsAsync(queryParams) { result, productDetailsList ->
                onProductDetailResponse(result, productDetailsList)
            }
        }

    }

    /**
     * Creates product query parameters for a list of product IDs
     *
     * @param productIds List of product IDs to query
     * @param productType Type of products (IN_APP or SUBS)
     * @return List of formatted product query parameters
     */
    private fun createProductDetailsParamsList(
        productIds: List<String>,
        @ProductType productType: String,
    ): List<QueryProductDetailsParams.Product> {
        val productQueryParamsList: MutableList<QueryProductDetailsParams.Product> = ArrayList(productIds.size)
        for (productId in productIds) {
            productQueryParamsList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType).build()
            )
        }
        return productQueryParamsList
    }

    /**
     * Handles the response from product details query
     * Updates product state maps with received information
     *
     * @param billingResult Result of the query
     * @param productDetailsList List of retrieved product details
     */
    private fun onProductDetailResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>,
    ) {
        val response = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (response) {
            BillingClient.BillingResponseCode.OK -> if (productDetailsList.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    for (productDetail in productDetailsList) {
                        val localPriceValue = MutableStateFlow<ProductDetails?>(productDetail)

                        productDetailsMap[productDetail.productId] = localPriceValue
                        productDetailsMap[productDetail.productId]?.tryEmit(productDetail) ?: run {
                            Log.e(TAG, "Unknown product: $productDetail")
                        }


                    }
                    val anyInApp = productDetailsList.any { it.productType == ProductType.INAPP }
                    if (anyInApp) {
                        inAppPaymentsQueryingCompleted.emit(true)
                    } else {
                        val anySubs = productDetailsList.any { it.productType == ProductType.SUBS }
                        if (anySubs) {
                            subsPaymentsQueryingCompleted.emit(true)
                        }
                    }
                }

            } else {
                Log.d("productDetails", "No products found")
            }

            else -> {
                Log.wtf("onProductDetails", " $response $debugMessage")
            }
        }
        productDetailsResponseTime = if (response == BillingClient.BillingResponseCode.OK) {

            SystemClock.elapsedRealtime()
        } else {
            -PRODUCT_DETAILS_REQUERY_TIME
        }
    }

    /**
     * Launches the billing flow for a specific product
     *
     * @param activity The activity context for launching the flow
     * @param productId ID of the product to purchase
     * @param userId User identifier for tracking
     * @param offerId Optional offer ID for subscriptions; the last offer is used when empty
     */
    fun launchBillingFlow(
        activity: Activity?, productId: String, userId: String, offerId: String = "",
    ) {
        val productDetails = productDetailsMap[productId]?.value
        if (productDetails == null) {
            Log.e(TAG, "ProductDetails not found for: $productId")
            return
        }
        val offers = productDetails.subscriptionOfferDetails
        val newSelectedOffer = if (offerId.isNotEmpty()) {
            offers?.firstOrNull { it.offerId == offerId }
        } else {
            offers?.last()
        }

        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams
                    .newBuilder()
                    .setProductDetails(productDetails)
                    // A one-time product has no offer; the library refuses an empty offer token.
                    .apply { newSelectedOffer?.offerToken?.let { setOfferToken(it) } }
                    .build()
            )

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
        billingFlowParamsBuilder
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(userId)
            .setObfuscatedProfileId(userId)


        CoroutineScope(Dispatchers.IO).launch {
            val billingResult =
                billingClient.launchBillingFlow(activity!!, billingFlowParamsBuilder.build())
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                billingFlowInProcess.emit(true)
            } else {
                Log.e(TAG, "Billing failed: + ${billingResult.debugMessage}")
            }

        }
    }
}
