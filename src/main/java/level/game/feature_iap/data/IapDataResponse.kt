/*
 * Holds a Gson-parsed payload: the "iapResult" object as iapData, plus the "activityData" list.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

data class IapDataResponse(
        @SerializedName("iapResult")
        val iapData: IapDetails,
        @SerializedName("activityData")
        val activityData: List<IapActivityData>
)
