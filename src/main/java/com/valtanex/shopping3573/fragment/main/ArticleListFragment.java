/*
 * Lists articles in the shared list layout: initData titles the list and gives it a vertical
 * layout, then asks the signed Api for the articles and, on the answer, attaches an
 * ArticleListTextAdapter holding them.
 */
package com.valtanex.shopping3573.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.adapter.recyclerview.ArticleListTextAdapter;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;

/**
 * Publish tab when the server does not allow publishing: the server's articles in a list.
 */
public class ArticleListFragment extends BaseFragment {

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected void initData() {
        RecyclerView list = initList(R.string.article_list_title);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // No adapter is set until the server answers, so the list stays empty if the request
        // fails; each answer builds a new adapter.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().getArticleList(),
                articles -> list.setAdapter(new ArticleListTextAdapter(getContext(), articles)), "");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
