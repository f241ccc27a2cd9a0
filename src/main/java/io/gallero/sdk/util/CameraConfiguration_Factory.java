/*
 * Dagger factory for CameraConfiguration with no dependencies: create returns one shared factory
 * held lazily in InstanceHolder, while get and newInstance build a new CameraConfiguration on
 * every call.
 */
package io.gallero.sdk.util;

import dagger.internal.Factory;

public final class CameraConfiguration_Factory implements Factory<CameraConfiguration> {
  @Override
  public CameraConfiguration get() {
    return newInstance();
  }

  public static CameraConfiguration_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraConfiguration newInstance() {
    return new CameraConfiguration();
  }

  private static final class InstanceHolder {
    private static final CameraConfiguration_Factory INSTANCE = new CameraConfiguration_Factory();
  }
}
