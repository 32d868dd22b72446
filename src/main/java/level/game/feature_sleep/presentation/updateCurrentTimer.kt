/*
 * Stores the chosen stoppage time's name as the current timer, and clears it when none is chosen.
 */
package level.game.feature_sleep.presentation

internal fun SleepViewModel.updateCurrentTimer(event: SleepEvents) {
    with((event as SleepEvents.OnTimerSet).audioStoppageTime) {
        if(this == null){
            currentTimer = ""
        }else{
            currentTimer = name
        }
    }
}
