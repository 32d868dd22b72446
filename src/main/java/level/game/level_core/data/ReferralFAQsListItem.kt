/*
 * Holds one referral FAQ entry read by Gson; snake_case timestamp keys map to camelCase, and tags
 * stays untyped.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class ReferralFAQsListItem(
		val answer: String,
		@SerializedName("created_at")
		val createdAt: String,
		val id: Int,
		val question: String,
		val tags: Any,
		val type: String,
		@SerializedName("updated_at")
		val updatedAt: String
)
