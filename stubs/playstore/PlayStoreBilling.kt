/*
 * Stands in for the Play Store's billing service (package com.android.vending, bound through the
 * action com.android.vending.billing.InAppBillingService.BIND), which the served Play Billing
 * library talks to and which no device here has. A Binder answering the service's transactions the
 * library sends for the app's calls: the billing API level check, product details for the ids asked
 * (read from stubs/playstore/products.json beside this file), the purchases the user owns (none:
 * this store takes no payment) and a buy request, which it declines as not paid
 * (BILLING_UNAVAILABLE: no payment method can be charged; ITEM_UNAVAILABLE for a product it does not
 * list), so the library reports the purchase failed to the app without showing any store page.
 * The host puts it in Robolectric's package manager (level.game.installPlayStoreBilling).
 */
package playstore

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class PlayStoreBilling(productsFile: File = File("stubs/playstore/products.json")) : Binder() {
    private val catalogue = JsonParser.parseString(productsFile.readText()).asJsonObject
    private val currency = catalogue["currency"].asString
    private val products = catalogue["products"].asJsonArray.map { it.asJsonObject }.associateBy { it["productId"].asString }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        when (code) {
            IS_BILLING_SUPPORTED -> {
                data.enforceInterface(DESCRIPTOR)
                val apiVersion = data.readInt()
                data.readString()
                val type = data.readString()
                reply!!.writeNoException()
                reply.writeInt(if (apiVersion in 3..API_VERSION && type in TYPES) OK else BILLING_UNAVAILABLE)
            }
            GET_PRODUCT_DETAILS -> {
                data.enforceInterface(DESCRIPTOR)
                data.readInt()
                data.readString()
                val type = data.readString()
                val asked = readBundle(data)?.getStringArrayList("ITEM_ID_LIST").orEmpty()
                val details = asked.mapNotNull { products[it] }.filter { it["type"].asString == type }.map { productDetails(it).toString() }
                writeBundle(reply!!, Bundle().apply {
                    putInt("RESPONSE_CODE", OK)
                    putStringArrayList("DETAILS_LIST", ArrayList(details))
                })
            }
            GET_BUY_INTENT -> {
                data.enforceInterface(DESCRIPTOR)
                data.readInt()
                data.readString()
                val productId = data.readString()
                val type = data.readString()
                val listed = products[productId]?.let { it["type"].asString == type } == true
                val answer = if (listed) BILLING_UNAVAILABLE else ITEM_UNAVAILABLE
                val message = if (listed) "No payment method can be charged: $productId was not paid" else "$productId is not sold here"
                Log.i(TAG, "buy $type $productId: $message")
                writeBundle(reply!!, Bundle().apply {
                    putInt("RESPONSE_CODE", answer)
                    putString("DEBUG_MESSAGE", message)
                })
            }
            GET_PURCHASES -> {
                data.enforceInterface(DESCRIPTOR)
                writeBundle(reply!!, Bundle().apply {
                    putInt("RESPONSE_CODE", OK)
                    putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList())
                    putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList())
                    putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList())
                })
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        return true
    }

    /** The product as the store lists it, in the JSON form com.android.billingclient.api.ProductDetails reads. */
    private fun productDetails(product: JsonObject): JsonObject {
        val productId = product["productId"].asString
        return JsonObject().apply {
            addProperty("productId", productId)
            addProperty("type", product["type"].asString)
            addProperty("title", product["title"].asString)
            addProperty("name", product["title"].asString)
            addProperty("description", product["description"].asString)
            addProperty("skuDetailsToken", "details:$productId")
            if (product["type"].asString == "inapp") {
                add("oneTimePurchaseOfferDetails", price(product["price"].asString).apply {
                    addProperty("offerIdToken", "offer:$productId")
                })
            } else {
                val basePlanId = product["basePlanId"].asString
                val basePhase = phase(product["price"].asString, product["billingPeriod"].asString, 0)
                add("subscriptionOfferDetails", JsonArray().apply {
                    // Each offer's phases lead into the base plan, which is listed last.
                    product["offers"].asJsonArray.map { it.asJsonObject }.forEach { offer ->
                        val offerId = offer["offerId"].asString
                        add(JsonObject().apply {
                            addProperty("basePlanId", basePlanId)
                            addProperty("offerId", offerId)
                            addProperty("offerIdToken", "offer:$productId:$basePlanId:$offerId")
                            add("offerTags", JsonArray())
                            add("pricingPhases", JsonArray().apply {
                                offer["phases"].asJsonArray.map { it.asJsonObject }.forEach {
                                    add(phase(it["price"].asString, it["billingPeriod"].asString, it["cycles"].asInt))
                                }
                                add(basePhase)
                            })
                        })
                    }
                    add(JsonObject().apply {
                        addProperty("basePlanId", basePlanId)
                        addProperty("offerIdToken", "offer:$productId:$basePlanId")
                        add("offerTags", JsonArray())
                        add("pricingPhases", JsonArray().apply { add(basePhase) })
                    })
                })
            }
        }
    }

    /** A pricing phase: [cycles] periods at [price], or the plan's price recurring for good when 0. */
    private fun phase(price: String, billingPeriod: String, cycles: Int) = price(price).apply {
        addProperty("billingPeriod", billingPeriod)
        addProperty("recurrenceMode", if (cycles == 0) INFINITE_RECURRING else FINITE_RECURRING)
        addProperty("billingCycleCount", cycles)
    }

    /** A price in the store's currency, formatted for the device's locale as the store shows it. */
    private fun price(price: String) = JsonObject().apply {
        val amount = BigDecimal(price)
        addProperty("priceAmountMicros", amount.movePointRight(6).toLong())
        addProperty("priceCurrencyCode", currency)
        addProperty("formattedPrice", if (amount.signum() == 0) "Free" else NumberFormat.getCurrencyInstance(Locale.getDefault())
            .apply { currency = Currency.getInstance(this@PlayStoreBilling.currency) }.format(amount))
    }

    private fun readBundle(data: Parcel): Bundle? = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null

    private fun writeBundle(reply: Parcel, bundle: Bundle) {
        reply.writeNoException()
        reply.writeInt(1)
        bundle.writeToParcel(reply, 0)
    }

    companion object {
        private const val TAG = "PlayStoreBilling"
        private const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        // The billing service's transactions the library sends for the app's calls.
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_BUY_INTENT = 8
        private const val GET_PURCHASES = 11
        private const val GET_PRODUCT_DETAILS = 901
        private const val API_VERSION = 23
        private val TYPES = setOf("inapp", "subs")
        private const val OK = 0
        private const val BILLING_UNAVAILABLE = 3
        private const val ITEM_UNAVAILABLE = 4
        private const val INFINITE_RECURRING = 1
        private const val FINITE_RECURRING = 2
    }
}
