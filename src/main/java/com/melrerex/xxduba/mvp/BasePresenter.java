/*
 * Marker interface with no methods that the presenter contracts here extend.
 */
package com.melrerex.xxduba.mvp;

public interface BasePresenter {
}
