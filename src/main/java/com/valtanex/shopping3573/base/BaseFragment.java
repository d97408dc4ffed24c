/*
 * Base of the app's fragments: onCreateView inflates the subclass layout, binds its views with
 * ButterKnife and creates the presenter, then onViewCreated calls initData, so getView() and the
 * bound views are ready there. onDestroyView unbinds, after which bound views must not be touched.
 */
package com.valtanex.shopping3573.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valtanex.shopping3573.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    /**
     * Null for each screen whose createPresenter returns null.
     */
    protected BasePresenter mPresenter;
    private Unbinder unbinder;

    protected abstract View getLayoutView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initData();

    protected abstract BasePresenter createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /** A tab's list screen (layout fragment_list): the title bar shows titleRes, no back button. */
    protected RecyclerView initList(@StringRes int titleRes) {
        // Only usable from initData on, since getView() is null before onCreateView returns; the
        // layout must contain iv_back, tv_title and rv_list.
        View view = getView();
        view.findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_title)).setText(titleRes);
        return view.findViewById(R.id.rv_list);
    }

    /**
     * Launches cls from the hosting activity through Fragment.startActivity(Intent).
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
