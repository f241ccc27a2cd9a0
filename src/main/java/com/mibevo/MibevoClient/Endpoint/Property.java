package com.mibevo.MibevoClient.Endpoint;

public class Property {
    /**
     * Has no fields, so every instance holds the same empty state.
     */
    public Property() {
    }
}
