/*
 * Activity base that wires a presenter to a view during onCreate. After super.onCreate it asks the
 * subclass for a presenter, keeps it in mPresenter, and hands it the view from createView().
 */
package com.android.hshopdata.base.mvpbase;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.android.hshopdata.base.activity.BaseActivity;

public abstract class MvpBaseActivity<T extends IPresenter, K extends IView<T>> extends BaseActivity {
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.setView(createView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    protected abstract T createPresenter();


    @NonNull
    protected abstract K createView();
}
