package level.game.feature_payments.data

import level.game.level_core.data.ReferralFAQsListItem

/**
 * One question and its answer in PaymentFAQsResponse.
 */
typealias PaymentFAQsListItem = ReferralFAQsListItem
