/*
 * A no-op click handler for places where a verification action must do nothing.
 */
package level.game

object EmptyVerificationAction : () -> Unit {
    override fun invoke() {}
}
