/*
 * Checks that starting the main activity twice leaves exactly one enqueued daily backup job under
 * a unique name, with network and battery constraints. It also checks that the job's worker comes
 * from the application's own worker factory. The test installs a test WorkManager whose factory
 * wraps the app's factory and records every worker it returns. It then uses the test driver to
 * meet the job's constraints and period so the worker gets created, calls it directly and reads
 * the job's state afterwards. Synchronous executors make enqueueing and state changes finish
 * before each call returns.
 */
package com.pelvevio.kuvataru.data.backup

import android.content.Context
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelvevio.kuvataru.AppStateRule
import com.pelvevio.kuvataru.KuvaTaruApplication
import com.pelvevio.kuvataru.MainActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupWorkTest {
    @get:Rule val appState = AppStateRule()

    @Test
    fun twoStartsEnqueueOneDailyBackupWhoseWorkerComesFromHilt() {
        val app = appState.context as KuvaTaruApplication
        // The app's own worker factory, watched: a null from it would leave WorkManager to reflection.
        val created = mutableListOf<ListenableWorker>()
        // Delegates to the application's configured factory and records each non-null worker in
        // created, so the test can later require exactly one worker and check that it is a
        // BackupWorker.
        val watched = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                app.workManagerConfiguration.workerFactory.createWorker(appContext, workerClassName, workerParameters)
                    ?.also { created += it }
        }
        // This must happen before any activity starts, because the launches below are what enqueue
        // the job. The builder copies the app's configuration, so only the factory and the two
        // executors differ from it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder(app.workManagerConfiguration)
            .setWorkerFactory(watched).setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build())

        // Two separate launches: if start-up enqueued a second entry under the same unique name,
        // single() below would see two infos and throw.
        repeat(2) { ActivityScenario.launch(MainActivity::class.java).close() }

        val workManager = WorkManager.getInstance(app)
        // single() also fails when nothing was enqueued under the name.
        val info = workManager.getWorkInfosForUniqueWork("google_drive_backup").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        // The !! also requires periodicity info to be present, which it is for periodic work.
        assertEquals(TimeUnit.DAYS.toMillis(1), info.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(NetworkType.CONNECTED, info.constraints.requiredNetworkType)
        assertTrue(info.constraints.requiresBatteryNotLow())

        // The driver exists only because initializeTestWorkManager ran above. Meeting the
        // constraints and the period delay lets the synchronous executor start the work, and that
        // is when the watched factory creates the worker.
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        driver.setAllConstraintsMet(info.id)
        driver.setPeriodDelayMet(info.id)
        // Calls doWork on the recorded instance directly and expects a plain success result.
        val worker = created.single() as BackupWorker
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        // A periodic work that succeeded is queued again for its next period, with no retry counted.
        val after = workManager.getWorkInfoById(info.id).get()!!
        assertEquals(WorkInfo.State.ENQUEUED, after.state)
        assertEquals(0, after.runAttemptCount)
    }
}
