package io.gallero.sap;

import java.util.Date;

/**
 * Licence status and, for a valid licence, its expiration date.
 */
public class SdkLicenseInfo {
    private final Status status;
    private final Date expirationDate;

    public SdkLicenseInfo(Status status, Date expirationDate) {
        this.status = status;
        this.expirationDate = expirationDate;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isValid() {
        // Only StatusOkay and StatusTrial count; expired, corrupted, unset or null status do not.
        return status == Status.StatusOkay || status == Status.StatusTrial;
    }
}
