package io.gallero.sap;

/**
 * Licence status as the licence engine reports it.
 */
public enum Status {
    StatusFailureNotSet(0),
    StatusOkay(1),
    StatusTrial(2),
    StatusFailureCorrupted(3),
    StatusFailureExpired(4);

    private final int code;

    Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes give StatusFailureNotSet, never null; e.g. 7 does, as does its own code 0.
     */
    public static Status getByCode(int code) {
        for (Status status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return StatusFailureNotSet;
    }
}
