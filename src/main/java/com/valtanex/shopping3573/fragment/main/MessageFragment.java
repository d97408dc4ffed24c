/*
 * Lists system messages in the shared list layout, reusing the conversation row: initData builds
 * an adapter over string maps with an empty start list, attaches it, then asks the signed Api for
 * the messages and replaces the data with the answer. Rows show title, content and add_time, and
 * taps do nothing.
 */
package com.valtanex.shopping3573.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Message tab when "isAllowShow" is not "YES": the user's system messages.
 */
public class MessageFragment extends BaseFragment {

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected void initData() {
        RecyclerView rvList = initList(R.string.chat_system_message);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        BaseQuickAdapter<Map<String, String>, BaseViewHolder> adapter =
                new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_message_layout, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, Map<String, String> item) {
                        // Messages have no sender picture, so the avatar is hidden on every bind,
                        // including rows the list recycles.
                        helper.getView(R.id.iv_item_message_avatar).setVisibility(View.GONE);
                        helper.setText(R.id.tv_item_message_name, item.get("title"));
                        helper.setText(R.id.tv_item_message_content, item.get("content"));
                        // add_time is shown exactly as the server sends it, with no formatting.
                        helper.setText(R.id.tv_item_message_time, item.get("add_time"));
                    }
                };
        rvList.setAdapter(adapter);
        // setNewData replaces the whole list, so a repeated request would not append to it.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().getSystemMessageList(), adapter::setNewData, "");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
