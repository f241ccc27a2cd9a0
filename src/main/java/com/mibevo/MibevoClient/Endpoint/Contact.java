package com.mibevo.MibevoClient.Endpoint;

public class Contact {
    /**
     * Has no fields, so every instance holds the same empty state.
     */
    public Contact() {
    }
}
