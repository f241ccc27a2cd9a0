/*
 * Implements SDKUIComponent by building its two schedulers from an RXModule and passing every
 * other request straight through to a SdkComponent. Instances come only from Builder, which
 * requires the SdkComponent and creates a default RXModule when none is given. Nothing is cached
 * here, so each call asks the module or the SdkComponent again, and whether callers share an
 * instance depends on those sources. Every SdkComponent-backed accessor turns a null result into a
 * NullPointerException at the call rather than passing it on.
 */
package io.gallero.sdk.ui.di.components;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;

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
import io.gallero.sdk.ui.di.modules.RXModule;
import io.gallero.sdk.ui.di.modules.RXModule_ProvideBackgroundTaskScheduler$rtu_ui_base_releaseFactory;
import io.gallero.sdk.ui.di.modules.RXModule_ProvideUiScheduler$rtu_ui_base_releaseFactory;

public final class DaggerSDKUIComponent implements SDKUIComponent {
  /**
   * Source of both schedulers, fixed at build time and never null, because build substitutes a new
   * RXModule when the caller set none.
   */
  private final RXModule rxModule;

  /**
   * Backing source for every accessor except the two schedulers; the Builder refuses to build
   * without it.
   */
  private final SdkComponent sdkComponent;

  /**
   * Reached only through Builder.build, which has already ensured both arguments are non-null, so
   * no checks are repeated here.
   */
  private DaggerSDKUIComponent(RXModule rxModuleParam, SdkComponent sdkComponentParam) {
    this.rxModule = rxModuleParam;
    this.sdkComponent = sdkComponentParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Scheduler provideBackgroundTaskScheduler() {
    // Calls the module's factory method on every request instead of holding a field, so whether
    // repeated calls return the same Scheduler is decided by RXModule.
    return RXModule_ProvideBackgroundTaskScheduler$rtu_ui_base_releaseFactory.provideBackgroundTaskScheduler$rtu_ui_base_release(rxModule);
  }

  @Override
  public Scheduler provideUiScheduler() {
    return RXModule_ProvideUiScheduler$rtu_ui_base_releaseFactory.provideUiScheduler$rtu_ui_base_release(rxModule);
  }

  @Override
  public PageStorage pageStorage() {
    // Same pattern as all accessors below: a null from SdkComponent raises a NullPointerException
    // with this message here, naming the failing accessor in the stack trace instead of failing
    // later in a consumer.
    return Preconditions.checkNotNull(sdkComponent.providePageStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PageStorageSettings pageStorageSettings() {
    return Preconditions.checkNotNull(sdkComponent.providePageStorageSettings(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PageFileStorage pageFileStorage() {
    return Preconditions.checkNotNull(sdkComponent.providePageFileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BarcodeFileStorage barcodeFileStorage() {
    return Preconditions.checkNotNull(sdkComponent.provideBarcodeFileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PageStorageProcessor pageStorageProcessor() {
    return Preconditions.checkNotNull(sdkComponent.providePageStorageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImageProcessor imageProcessor() {
    return Preconditions.checkNotNull(sdkComponent.imageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ContourDetector contourDetector() {
    return Preconditions.checkNotNull(sdkComponent.contourDetector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MRZScanner mrzScanner() {
    return Preconditions.checkNotNull(sdkComponent.mrzScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HealthInsuranceCardScanner ehicScanner() {
    // Served by sdkComponent.hicScanner(); the name of this accessor and the one it calls differ,
    // so search for both when tracing it.
    return Preconditions.checkNotNull(sdkComponent.hicScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public GenericTextRecognizer genericTextRecognizer() {
    return Preconditions.checkNotNull(sdkComponent.genericTextRecognizer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DraftPagesRepository draftPagesRepository() {
    return Preconditions.checkNotNull(sdkComponent.draftPagesRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PageProcessor pageProcessor() {
    return Preconditions.checkNotNull(sdkComponent.pageProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Cleaner provideCleaner() {
    return Preconditions.checkNotNull(sdkComponent.cleaner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MultipleObjectsDetector multipleObjectsDetector() {
    return Preconditions.checkNotNull(sdkComponent.multipleObjectsDetector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IdCardScanner idCardScanner() {
    return Preconditions.checkNotNull(sdkComponent.idCardScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public IdCardFileStorage idCardFileStorage() {
    return Preconditions.checkNotNull(sdkComponent.idCardFileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PassportNfcScanner passportNfcScanner() {
    return Preconditions.checkNotNull(sdkComponent.passportNfcScanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NfcPassportFileStorage nfcPassportFileStorage() {
    return Preconditions.checkNotNull(sdkComponent.nfcPassportFileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BlobManager blobManager() {
    // Backed by sdkComponent.blobManger(), spelled as declared on SdkComponent.
    return Preconditions.checkNotNull(sdkComponent.blobManger(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context provideContext() {
    return Preconditions.checkNotNull(sdkComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Application provideApplication() {
    return Preconditions.checkNotNull(sdkComponent.provideApplication(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Gathers the component's inputs. Each setter rejects null at once, and calling a setter twice
   * keeps only the last value.
   */
  public static final class Builder {
    private RXModule rxModule;

    private SdkComponent sdkComponent;

    private Builder() {
    }

    public Builder rXModule(RXModule rxModuleParam) {
      this.rxModule = Preconditions.checkNotNull(rxModuleParam);
      return this;
    }

    public Builder sdkComponent(SdkComponent sdkComponentParam) {
      this.sdkComponent = Preconditions.checkNotNull(sdkComponentParam);
      return this;
    }

    public SDKUIComponent build() {
      if (rxModule == null) {
        // Lets callers skip rXModule entirely; a fresh RXModule is created per build, so two built
        // components never share a defaulted module.
        this.rxModule = new RXModule();
      }
      // Throws IllegalStateException naming SdkComponent when sdkComponent was never set; there is
      // no default for it.
      Preconditions.checkBuilderRequirement(sdkComponent, SdkComponent.class);
      return new DaggerSDKUIComponent(rxModule, sdkComponent);
    }
  }
}
