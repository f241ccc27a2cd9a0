/*
 * Supplies SapProvider instances to Dagger by passing the Application from the held provider to
 * its constructor; each get builds a new SapProvider, and newInstance builds one directly.
 */
package io.gallero.sdk.security;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SapProvider_Factory implements Factory<SapProvider> {
  private final Provider<Application> contextProvider;

  public SapProvider_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SapProvider_Factory create(Provider<Application> contextProvider) {
    return new SapProvider_Factory(contextProvider);
  }

  public static SapProvider newInstance(Application context) {
    return new SapProvider(context);
  }

  @Override
  public SapProvider get() {
    return newInstance(contextProvider.get());
  }
}
