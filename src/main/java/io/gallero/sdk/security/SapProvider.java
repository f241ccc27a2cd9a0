package io.gallero.sdk.security;

import android.app.Application;

import io.gallero.sap.SapManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Hands the process-wide licence manager to the graph.
 */
public class SapProvider implements Provider<SapManager> {
    private final Application context;

    @Inject
    public SapProvider(Application context) {
        this.context = context;
    }

    @Override
    public SapManager get() {
        // Always the one shared instance, so the graph and frame handlers use the same manager.
        return SapSingleton.getInstance();
    }
}
