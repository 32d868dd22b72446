/*
 * Carries the outcome of a call: a status, optional data and an optional message.
 */
package level.game.level_core.networking

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        /**
         * data defaults to null, so an error usually carries only its message.
         */
        fun <T> error(message: String?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, message)
    }
}
