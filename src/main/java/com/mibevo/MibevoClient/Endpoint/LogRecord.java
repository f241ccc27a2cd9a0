package com.mibevo.MibevoClient.Endpoint;

public class LogRecord {
    /**
     * Has no fields, so every instance holds the same empty state.
     */
    public LogRecord() {
    }
}
