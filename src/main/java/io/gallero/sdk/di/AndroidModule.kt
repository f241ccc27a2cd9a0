/*
 * Hands out the Application and objects taken from it, including system services, assets, the
 * package manager, resources and default shared preferences. Each binding is @Singleton, so within
 * one component every injection gets the same instance. Every value derives from the Application
 * passed to the constructor, so the graph needs that object when it is built.
 */
package io.gallero.sdk.di

import android.app.ActivityManager
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.preference.PreferenceManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
internal class AndroidModule(private val application: Application) {

    @Provides
    @Singleton
    fun providesActivityManager(): ActivityManager {
        return application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                ?: throw UnsupportedOperationException("Could not retrieve ActivityManager")
    }

    @Provides
    @Singleton
    fun providesApplication(): Application = application

    @Provides
    @Singleton
    fun providesAssetManager(): AssetManager = application.assets

    /**
     * Context is the Application itself, so injected Contexts live as long as the app, not any
     * Activity.
     */
    @Provides
    @Singleton
    fun providesContext(): Context = application

    @Provides
    @Singleton
    fun providesDownloadManager(): DownloadManager {
        return application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    @Provides
    @Singleton
    fun providesPackageManager(): PackageManager = application.packageManager

    @Provides
    @Singleton
    fun providesResources(): Resources = application.resources

    @Provides
    @Singleton
    fun providesSharedPreferences(): SharedPreferences {
        // Returns the application's default preferences file, the same one PreferenceManager gives
        // any other caller in the app.
        return application.let(PreferenceManager::getDefaultSharedPreferences)
    }
}
