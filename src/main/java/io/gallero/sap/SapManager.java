/*
 * Wraps a native licence check. install passes the key to native code and registers the error
 * handler. getLicenseStatus combines the native status code and expiration time into an
 * SdkLicenseInfo. The check methods test that licence plus an optional feature flag:
 * checkLicenseStatus reports a failure to the current handler, while checkLicenseStatusSilently
 * only returns the result.
 */
package io.gallero.sap;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.Date;

public class SapManager {

    /**
     * Starts out wrapping null. setLicenceErrorHandler replaces it and registers the replacement
     * with native code again.
     */
    private SDKLicenseErrorHandler handler = new SDKLicenseErrorHandler(null);

    private native void install(Object ctx, byte[] licenceKey);

    public void install(final Context context, final String licenceKey) {
        if(!TextUtils.isEmpty(licenceKey)) {
            // A null or empty key skips the native install, but the handler is still registered
            // below. The key gets a trailing NUL character and is encoded as ASCII bytes before
            // the native call.
            install(context, (licenceKey+'\0').getBytes(Charset.forName("ASCII")));
        }
        setLicenseFailureHandler(handler);
    }

    private native void setLicenseFailureHandler(SDKLicenseErrorHandler handler);

    private native long getLicenseExpiration();

    private native boolean active();

    public boolean isLicenseActive() {
        return active();
    }

    public boolean checkLicenseStatusSilently(SdkFeature feature) {
        SdkLicenseInfo licence = getLicenseStatus();
        return isFeatureActive(feature, licence);
    }

    private boolean isFeatureActive(SdkFeature feature, SdkLicenseInfo licence) {
        // An invalid licence short-circuits before the native feature query is made. NoSdkFeature
        // passes whenever the licence is valid.
        return licence.isValid() && (feature == SdkFeature.NoSdkFeature || enabled(feature.getCode()));
    }

    public Boolean checkLicenseStatus(SdkFeature feature) {
        SdkLicenseInfo licence = getLicenseStatus();
        boolean wasFeatureActive = isFeatureActive(feature, licence);
        if (!wasFeatureActive) {
            handleLicenceStatusError(licence.getStatus(), feature);
        }
        return wasFeatureActive;
    }

    private void handleLicenceStatusError(Status status, SdkFeature feature) {
        handler.handle(status.getCode(),
            feature.getCode()
        );
    }

    private native int getStatusOfLicense();

    private native boolean enabled(int sdkFeature);

    public void setLicenceErrorHandler(IGalleroSDKLicenseErrorHandler handler) {
        this.handler = new SDKLicenseErrorHandler(handler);
        setLicenseFailureHandler(this.handler);
    }

    public SdkLicenseInfo getLicenseStatus() {
        int statusCode = getStatusOfLicense();
        long expirationTime = getLicenseExpiration();

        Status status = Status.getByCode(statusCode);
        Date expirationDate = null;
        if(status == Status.StatusOkay || status == Status.StatusTrial) {
            if (expirationTime != 0) {
                // The multiplication treats the native value as seconds, because Date wants
                // milliseconds: 86400 becomes 86400000. A zero value, or any status other than
                // okay or trial, leaves the date null.
                expirationDate = new Date(expirationTime * 1000);
            }
        }
        return new SdkLicenseInfo(status, expirationDate);
    }
}
