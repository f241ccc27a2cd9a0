package io.gallero.sdk.di

import android.app.Application
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import io.gallero.sdk.persistance.IdCardFileStorage
import io.gallero.sdk.persistance.NfcPassportFileStorage
import io.gallero.sdk.persistence.BarcodeFileStorage
import io.gallero.sdk.persistence.CustomDraftPageStorage
import io.gallero.sdk.persistence.CustomPageStorage
import io.gallero.sdk.persistence.DraftPageStorage
import io.gallero.sdk.persistence.InternalDraftPageStorage
import io.gallero.sdk.persistence.InternalPageStorage
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.persistence.PageStorage
import io.gallero.sdk.persistence.PageStorageProcessor
import io.gallero.sdk.persistence.PageStorageSettings
import javax.inject.Singleton

/**
 * Where the SDK stores its files: below the custom SDK files path when one is set in the preferences
 * (CUSTOM_SDK_FILES_PATH), else in the app's files directory.
 */
@Module
internal class SdkStorageModule(private val application: Application) {

    /**
     * A missing key reads as the empty default, and null or empty both mean the app's files
     * directory. The preference is read on each call, so each storage follows the value present
     * when it is first built.
     */
    private fun customFilesPathSet() =
        !PreferenceManager.getDefaultSharedPreferences(application).getString("CUSTOM_SDK_FILES_PATH", "").isNullOrEmpty()

    /**
     * Chooses custom or internal page storage once, at first injection.
     */
    @Provides @Singleton
    fun providePageStorage(pageStorageSettings: PageStorageSettings): PageStorage =
        if (customFilesPathSet()) CustomPageStorage(application, pageStorageSettings) else InternalPageStorage(application, pageStorageSettings)

    /**
     * Draft pages follow the same preference as pages.
     */
    @Provides @Singleton
    fun provideDraftPageStorage(pageStorageSettings: PageStorageSettings): DraftPageStorage =
        if (customFilesPathSet()) CustomDraftPageStorage(application, pageStorageSettings)
        else InternalDraftPageStorage(application, pageStorageSettings)

    @Provides @Singleton
    fun providePageFileStorage(pageStorageProcessor: PageStorageProcessor, pageStorage: PageStorage) =
        PageFileStorage(pageStorageProcessor, pageStorage)

    @Provides @Singleton
    fun provideBarcodeFileStorage() = BarcodeFileStorage(application)

    @Provides @Singleton
    fun provideIdCardFileStorage() = IdCardFileStorage(application)

    @Provides @Singleton
    fun provideNfcPassportFileStorage() = NfcPassportFileStorage(application)
}
