/*
 * Holds an email's subject and body text together as one immutable request value.
 */
package level.game.level_core.data

data class SendEmailAPIRequest(val subject: String, val text: String)
