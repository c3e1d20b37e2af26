package app.mvvm;

import android.os.Bundle;

import app.view.BaseView;

/**
 * Base of every screen's view model. The screen's ViewModelHolder creates it with the screen's
 * arguments, keeps it while the screen is recreated, binds the screen to it as its view and
 * destroys it when the screen is finished. view is null while no screen is bound.
 */
public abstract class AbstractViewModel<T extends BaseView> {
    public T view;

    /**
     * Called once, when the holder creates the model. savedInstanceState is the bundle the
     * screen was restored from, or null on a first start.
     */
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
    }

    public void attachView(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    public void clearView() {
        view = null;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
