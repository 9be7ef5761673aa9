/*
 * getView returns null before attachView and after detachView, so isViewAttached tells whether
 * getView will give back a view.
 */
package com.veldeza.trunkbox.base;

/**
 * Holds the view between attachView and detachView.
 */
public class BasePresenter<V> {

    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
