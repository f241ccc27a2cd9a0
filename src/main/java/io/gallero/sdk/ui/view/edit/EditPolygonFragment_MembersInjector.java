package io.gallero.sdk.ui.view.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This sets EditPolygonFragment's presenter field from the provider.
 */
@SuppressWarnings("checkstyle:membername") public final class EditPolygonFragment_MembersInjector
  implements MembersInjector<EditPolygonFragment> {
  private final Provider<EditPolygonPresenter> editPolygonPresenterProvider;

  public EditPolygonFragment_MembersInjector(
      Provider<EditPolygonPresenter> editPolygonPresenterProvider) {
    this.editPolygonPresenterProvider = editPolygonPresenterProvider;
  }

  public static MembersInjector<EditPolygonFragment> create(
      Provider<EditPolygonPresenter> editPolygonPresenterProvider) {
    return new io.gallero.sdk.ui.view.edit.EditPolygonFragment_MembersInjector(
        editPolygonPresenterProvider);
  }

  @Override
  public void injectMembers(EditPolygonFragment instance) {
    // The provider is asked on every injection. Whether the same presenter comes back depends on
    // its scope.
    injectEditPolygonPresenter(instance, editPolygonPresenterProvider.get());
  }

  public static void injectEditPolygonPresenter(EditPolygonFragment instance,
      EditPolygonPresenter editPolygonPresenter) {
    // The field is assigned directly, so it can't be private.
    instance.editPolygonPresenter = editPolygonPresenter;
  }
}
