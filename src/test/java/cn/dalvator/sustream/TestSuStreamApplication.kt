/*
 * Initialises WorkManager's test driver with a synchronous executor before super.onCreate, so
 * startup code that reaches WorkManager finds it ready and enqueued work runs on the calling
 * thread.
 */
package cn.dalvator.sustream

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

/**
 * Robolectric runs this in place of SuStreamApplication (its "Test" name): WorkManager's test
 * driver stands where the library's startup initializer runs in the app.
 */
class TestSuStreamApplication : SuStreamApplication() {
    override fun onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(this, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        super.onCreate()
    }
}
