package com.mibevo.MibevoClient.Endpoint;

public class LoggerCategory {
    /**
     * Has no fields, so every instance holds the same empty state.
     */
    public LoggerCategory() {
    }
}
