package io.gallero.sap;

/**
 * Receives the licence engine's error codes and hands them on to the registered handler, if any.
 */
public class SDKLicenseErrorHandler {
    private final IGalleroSDKLicenseErrorHandler handler;

    public SDKLicenseErrorHandler(IGalleroSDKLicenseErrorHandler handler) {
        this.handler = handler;
    }

    public void handle(int statusCode, int featureCode) {
        // With no handler the codes are dropped; unknown codes map to StatusFailureNotSet and
        // NoSdkFeature.
        if (handler != null) {
            handler.handleLicenceStatusError(Status.getByCode(statusCode), SdkFeature.getByCode(featureCode));
        }
    }
}
