package io.gallero.sdk.ui.utils.navigator;

/**
 * A screen part that has a {@link Navigator} for its presenter's events.
 */
public interface Navigable {
    Navigator getNavigator();
}
