/*
 * Neither factory in Resource produces LOADING.
 */
package level.game.level_core.networking

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
