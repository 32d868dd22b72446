/*
 * Logs a Partnership button click, then asks the activity to compose an email. The recipient,
 * subject and body come from string resources, and the file named partnership_pdf.pdf is attached.
 */
package level.game.feature_gift_a_subscription

import android.app.Activity
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.sendEmailWithAttachment
import level.game.level_resources.R

internal class PartnershipClick(
    private val eventHelper: EventHelper,
    private val context: Activity,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Partnership",
            "Gift Subscription"
        )
        // The recipient list is an array holding the single address taken from resources.
        context.sendEmailWithAttachment(
            arrayOf(context.getString(R.string.partnershipEmailId)),
            context.getString(R.string.partnershipEmailSubject),
            context.getString(R.string.partnershipEmailBody),
            "partnership_pdf.pdf"
        )
    }
}
