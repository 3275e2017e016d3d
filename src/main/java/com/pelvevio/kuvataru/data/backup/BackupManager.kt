/*
 * Registers one periodic background job under a fixed unique name, running BackupWorker about
 * daily while the device is online and the battery is not low.
 */
package com.pelvevio.kuvataru.data.backup

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BackupManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun scheduleBackup() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        // One day is the repeat interval, and a run can come later in the period while the
        // constraints are unmet.
        val request = PeriodicWorkRequestBuilder<BackupWorker>(1, TimeUnit.DAYS)
            .setConstraints(constraints)
            .build()

        // KEEP leaves an already enqueued job with this name untouched, so repeated calls do not
        // reset its schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "google_drive_backup",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }
}
