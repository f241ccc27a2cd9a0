package io.gallero.sap;

/**
 * Called when a licensed call is refused.
 */
public interface IGalleroSDKLicenseErrorHandler {
    /**
     * Via SDKLicenseErrorHandler, unknown codes arrive as StatusFailureNotSet and NoSdkFeature.
     */
    void handleLicenceStatusError(Status status, SdkFeature feature);
}
