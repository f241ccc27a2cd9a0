/*
 * Dagger factory that produces a BaseComposerFactory by delegating to
 * GalleroSdkModule.provideBaseComposerFactory. get() resolves a SimpleComposer and a JpegComposer
 * from their providers and passes them, together with the module instance, to the static provide
 * method. That method rejects a null result.
 */
package io.gallero.sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.docprocessing.compose.BaseComposerFactory;
import io.gallero.sdk.docprocessing.compose.JpegComposer;
import io.gallero.sdk.docprocessing.compose.SimpleComposer;

import javax.inject.Provider;

public final class GalleroSdkModule_ProvideBaseComposerFactoryFactory implements Factory<BaseComposerFactory> {

    private final GalleroSdkModule module;

    private final Provider<SimpleComposer> simpleComposerProvider;

    private final Provider<JpegComposer> jpegComposerProvider;

    public GalleroSdkModule_ProvideBaseComposerFactoryFactory(GalleroSdkModule module, Provider<SimpleComposer> simpleComposerProvider, Provider<JpegComposer> jpegComposerProvider) {
        this.module = module;
        this.simpleComposerProvider = simpleComposerProvider;
        this.jpegComposerProvider = jpegComposerProvider;
    }

    public static GalleroSdkModule_ProvideBaseComposerFactoryFactory create(GalleroSdkModule module, Provider<SimpleComposer> simpleComposerProvider, Provider<JpegComposer> jpegComposerProvider) {
        return new GalleroSdkModule_ProvideBaseComposerFactoryFactory(module, simpleComposerProvider, jpegComposerProvider);
    }

    public static BaseComposerFactory provideBaseComposerFactory(GalleroSdkModule instance, SimpleComposer simpleComposer, JpegComposer jpegComposer) {
        // Preconditions.checkNotNull turns a null result from the module into an immediate
        // NullPointerException with this message, instead of letting null reach the injection
        // site.
        return Preconditions.checkNotNull(instance.provideBaseComposerFactory(simpleComposer, jpegComposer), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BaseComposerFactory get() {
        // Both providers are queried on every call. Any caching comes from the providers or the
        // component, not from this class.
        return provideBaseComposerFactory(module, simpleComposerProvider.get(), jpegComposerProvider.get());
    }
}
