package com.garvabex.maththinking.network.base;

/**
 * Holds the view of a logic controller while it is attached.
 * Usage:
 * if (onAttached) {
 * attacherView.attachView(view);
 * } else {
 * attacherView.detachView();
 * }
 * Check the result of getView() for null before use.
 *
 * @param <T>
 */
public class ViewAttacher<T extends ContextProvider> {

    /**
     * Null whenever detached; attachView accepts any value, including null.
     */
    private T view;

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public T getView() {
        return view;
    }

}
