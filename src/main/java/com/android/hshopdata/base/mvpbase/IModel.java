/*
 * Empty marker type that bounds the model parameter of IPresenter.
 */
package com.android.hshopdata.base.mvpbase;

public interface IModel {
}
