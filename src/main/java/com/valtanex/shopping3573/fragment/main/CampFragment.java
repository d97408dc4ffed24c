/*
 * Shows camps in the shared list layout as a grid: initData sets the title and a
 * GridLayoutManager, then requests the camps from the signed Api and attaches a CampAdapter over
 * the answer.
 */
package com.valtanex.shopping3573.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.adapter.recyclerview.CampAdapter;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;

/**
 * Connection tab: the server's camps in a grid of two columns, as CampAdapter expects.
 */
public class CampFragment extends BaseFragment {

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected void initData() {
        RecyclerView list = initList(R.string.camp_list_title);
        // The span count of 2 fixes the columns; with 10 camps the grid has 5 rows.
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Until the answer arrives the list has no adapter and shows nothing.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().getCampList(),
                camps -> list.setAdapter(new CampAdapter(getContext(), camps)), "");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
