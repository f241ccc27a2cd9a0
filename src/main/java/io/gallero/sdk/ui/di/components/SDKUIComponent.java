package io.gallero.sdk.ui.di.components;

import android.app.Application;
import android.content.Context;

import dagger.Component;

import io.reactivex.Scheduler;
import io.gallero.multipleobjectsscanner.MultipleObjectsDetector;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.di.SdkComponent;
import io.gallero.sdk.docprocessing.PageProcessor;
import io.gallero.sdk.generictext.GenericTextRecognizer;
import io.gallero.sdk.hicscanner.HealthInsuranceCardScanner;
import io.gallero.sdk.idcardscanner.IdCardScanner;
import io.gallero.sdk.mrzscanner.MRZScanner;
import io.gallero.sdk.nfcscanner.passport.PassportNfcScanner;
import io.gallero.sdk.persistance.IdCardFileStorage;
import io.gallero.sdk.persistance.NfcPassportFileStorage;
import io.gallero.sdk.persistence.BarcodeFileStorage;
import io.gallero.sdk.persistence.DraftPagesRepository;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.persistence.PageStorageSettings;
import io.gallero.sdk.persistence.cleanup.Cleaner;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.ui.di.BackgroundTaskScheduler;
import io.gallero.sdk.ui.di.SDKUISingleton;
import io.gallero.sdk.ui.di.UiScheduler;
import io.gallero.sdk.ui.di.modules.RXModule;

/**
 * What the SDK's screens take from the SDK's own component, and the schedulers they run on.
 * (Java, as it hands on storages that are internal to the SDK's Kotlin code.)
 */
@SDKUISingleton
@Component(dependencies = SdkComponent.class, modules = RXModule.class)
public interface SDKUIComponent {
    /**
     * The qualifier keeps the two Scheduler bindings apart, since they share a type. Callers must
     * use the matching qualifier.
     */
    @BackgroundTaskScheduler
    Scheduler provideBackgroundTaskScheduler();

    @UiScheduler
    Scheduler provideUiScheduler();

    /**
     * The camera components wrap calls to these methods in null checks, so returning null from any
     * of them makes injection throw.
     */
    PageStorage pageStorage();

    PageStorageSettings pageStorageSettings();

    PageFileStorage pageFileStorage();

    BarcodeFileStorage barcodeFileStorage();

    PageStorageProcessor pageStorageProcessor();

    ImageProcessor imageProcessor();

    ContourDetector contourDetector();

    MRZScanner mrzScanner();

    HealthInsuranceCardScanner ehicScanner();

    GenericTextRecognizer genericTextRecognizer();

    DraftPagesRepository draftPagesRepository();

    PageProcessor pageProcessor();

    Cleaner provideCleaner();

    MultipleObjectsDetector multipleObjectsDetector();

    IdCardScanner idCardScanner();

    IdCardFileStorage idCardFileStorage();

    PassportNfcScanner passportNfcScanner();

    NfcPassportFileStorage nfcPassportFileStorage();

    BlobManager blobManager();

    /**
     * Both a Context and an Application are exposed. The camera components build their permission
     * check from this Context.
     */
    Context provideContext();

    Application provideApplication();
}
