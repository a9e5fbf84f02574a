/*
 * Installs Timber's debug tree at app start so Timber log calls get printed.
 */
package ca.obbebex.shabbattimes

import android.app.Application

import timber.log.Timber

class ShabbatTimesApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
    }
}
