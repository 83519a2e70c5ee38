/*
 * View side of the presenter pairing; each implementer builds its own presenter.
 */
package com.android.hshopdata.base.mvpbase;

public interface IView<T extends IPresenter> {
    T createPresenter();
}
