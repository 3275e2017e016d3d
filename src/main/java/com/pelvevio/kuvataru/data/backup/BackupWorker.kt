/*
 * Worker that WorkManager runs for the daily job, built by Hilt's worker factory with the context
 * and parameters supplied at run time.
 */
package com.pelvevio.kuvataru.data.backup

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class BackupWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Success lets the periodic job wait for its next interval, while retry would rerun it after a
     * backoff.
     */
    override suspend fun doWork(): Result {
        return try {
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
