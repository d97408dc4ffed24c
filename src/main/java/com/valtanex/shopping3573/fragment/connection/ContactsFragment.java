/*
 * An empty screen: getLayoutView returns a bare View with no children, initData loads nothing and
 * there is no presenter.
 */
package com.valtanex.shopping3573.fragment.connection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;

/**
 * Only the type of a MainActivity field; never shown.
 */
public class ContactsFragment extends BaseFragment {

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // No layout is inflated; this view only gives BaseFragment something to bind and return.
        return new View(inflater.getContext());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
