package com.veldeza.trunkbox.module.base.presenter;

/**
 * Base of the presenters of the module screens.
 */
public abstract class BasePresenter {
}
