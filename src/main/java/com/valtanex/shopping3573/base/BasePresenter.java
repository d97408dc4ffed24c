package com.valtanex.shopping3573.base;

/**
 * Base of the screens' presenters; a screen without one returns null from createPresenter.
 */
public abstract class BasePresenter {
}
