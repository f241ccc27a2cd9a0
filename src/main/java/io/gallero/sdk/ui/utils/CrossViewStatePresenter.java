package io.gallero.sdk.ui.utils;

/**
 * A presenter whose state outlives its views: each view it is resumed with gets the state kept so far.
 *
 * @param <S> the state type
 * @param <V> the view type
 */
public abstract class CrossViewStatePresenter<S, V extends StatelessView<S>> {

    private S state;

    private V view;

    public void resume(V view) {
        this.view = view;
        // A view resumed before any state exists gets nothing until the first updateState.
        if (state != null) {
            view.updateState(state);
        }
    }

    public void pause() {
        view = null;
    }

    /**
     * Handles a back press; true if the presenter took it.
     */
    public boolean back() {
        return false;
    }

    public S getState() {
        return state;
    }

    protected void updateState(S newState) {
        // The state is kept while paused, and the next resumed view receives it.
        state = newState;
        if (view != null) {
            view.updateState(newState);
        }
    }
}
