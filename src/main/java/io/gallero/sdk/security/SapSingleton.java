package io.gallero.sdk.security;

import io.gallero.sap.SapManager;

/**
 * The one licence manager of the process, shared by the SDK's graph and its frame handlers.
 */
public final class SapSingleton {
    private static SapManager instance;

    private SapSingleton() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two managers.
     */
    public static synchronized SapManager getInstance() {
        if (instance == null) {
            instance = new SapManager();
        }
        return instance;
    }
}
