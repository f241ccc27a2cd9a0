package com.mibevo.MibevoClient.Endpoint;

public class ContactInfo {
    /**
     * Has no fields, so every instance holds the same empty state.
     */
    public ContactInfo() {
    }
}
