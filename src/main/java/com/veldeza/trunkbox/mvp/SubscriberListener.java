/*
 * Callbacks that MySubscriber forwards to: the shown loading dialog, the subscription, each item
 * and errors.
 */
package com.veldeza.trunkbox.mvp;

import android.app.Dialog;

import io.reactivex.disposables.Disposable;

public interface SubscriberListener<T> {


    void onDialog(Dialog dialog);


    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);
}
