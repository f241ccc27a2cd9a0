package io.gallero.sdk;

import android.app.Application;
import android.content.Context;

import io.gallero.sap.SdkLicenseInfo;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.di.AndroidModule;
import io.gallero.sdk.di.DaggerSdkComponent;
import io.gallero.sdk.di.GalleroSdkModule;
import io.gallero.sdk.di.SdkComponent;
import io.gallero.sdk.di.SdkStorageModule;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The Gallero SDK of an application: its parts come from the SDK component, which is built once per application.
 */
public class GalleroSDK {
    /**
     * Keyed by Application, so every GalleroSDK made for one application shares one component.
     */
    private static final Map<Application, SdkComponent> components = new WeakHashMap<>();

    private final SdkComponent sdkComponent;

    public GalleroSDK(Application application) {
        // Lookup and build happen under one lock, so racing threads never build two components for
        // an application.
        synchronized (components) {
            SdkComponent component = components.get(application);
            if (component == null) {
                component = DaggerSdkComponent.builder()
                        .androidModule(new AndroidModule(application))
                        .galleroSdkModule(new GalleroSdkModule())
                        .sdkStorageModule(new SdkStorageModule(application))
                        .build();
                components.put(application, component);
            }
            sdkComponent = component;
        }
    }

    public GalleroSDK(Context context) {
        // The application context must be an Application, or this cast throws ClassCastException.
        this((Application) context.getApplicationContext());
    }

    public SdkComponent getSdkComponent() {
        return sdkComponent;
    }

    public SdkLicenseInfo getLicenseInfo() {
        return sdkComponent.sapManager().getLicenseStatus();
    }

    public ContourDetector contourDetector() {
        return sdkComponent.contourDetector();
    }
}
