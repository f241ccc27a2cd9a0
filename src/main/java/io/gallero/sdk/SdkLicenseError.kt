package io.gallero.sdk

/**
 * The error a frame handler reports when the licence refuses its feature.
 */
class SdkLicenseError
