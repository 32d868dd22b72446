/*
 * Sorts the device into low, mid or high end from its total RAM and processor count.
 */
package level.game.level_revenue_mapping

import android.app.ActivityManager
import android.content.Context

class DevicePerformanceMapper(private val context: Context) {
    fun measureDevicePerformanceClass(): UserDeviceType {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        // Converts bytes to GiB: 6,442,450,944 bytes gives 6.0.
        val totalMemoryGb = memoryInfo.totalMem / (1024.0 * 1024 * 1024)
        val cores = Runtime.getRuntime().availableProcessors()
        // Both limits must hold. 8 GiB with 6 cores is MID_END, and 2 GiB with 8 cores is LOW_END.
        return when {
            totalMemoryGb >= 6 && cores >= 8 -> UserDeviceType.HIGH_END
            totalMemoryGb >= 3 && cores >= 4 -> UserDeviceType.MID_END
            else -> UserDeviceType.LOW_END
        }
    }
}
