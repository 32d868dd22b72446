package level.game.feature_payments.data

import level.game.level_core.data.ReferralFaqResponse

/**
 * The payment page's FAQs (GET v1/payments/faq): a data list of questions and answers, as the
 * referral FAQs.
 */
typealias PaymentFAQsResponse = ReferralFaqResponse
