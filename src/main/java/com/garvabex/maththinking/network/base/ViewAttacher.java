package com.garvabex.maththinking.network.base;

/**
 * Holds the view of a logic controller while it is attached.
 * Usage:
 * if (onAttached) {
 * attacherView.setView(view);
 * } else {
 * attacherView.clearView();
 * }
 * Check the result of getView() for null before use.
 *
 * @param <T>
 */
public class ViewAttacher<T extends ContextProvider> {

    /**
     * Null whenever detached; setView accepts any value, including null.
     */
    private T view;

    public void setView(T view) {
        this.view = view;
    }

    public void clearView() {
        this.view = null;
    }

    public T getView() {
        return view;
    }

}
