/*
 * Shows the conversation list in the shared list layout: initData sets up an adapter over string
 * maps, then asks the signed Api for the conversations and replaces the adapter's data with the
 * answer. Each row reads avatar, name and last_message; a tap passes the tapped map's friend_id,
 * group_id and name to ChatActivity.
 */
package com.valtanex.shopping3573.fragment.connection;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.activity.connection.ChatActivity;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;
import com.valtanex.shopping3573.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Message tab when "isAllowShow" is "YES": the user's conversations; a tap opens ChatActivity.
 */
public class ChatFragment extends BaseFragment {

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected void initData() {
        RecyclerView rvList = initList(R.string.main_bottom_message);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts on an empty list, so the screen shows no rows until the server answers;
        // setNewData then swaps in the whole list.
        BaseQuickAdapter<Map<String, String>, BaseViewHolder> adapter =
                new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_message_layout, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, Map<String, String> item) {
                        GlideUtils.load(mContext, item.get("avatar"), helper.getView(R.id.iv_item_message_avatar));
                        helper.setText(R.id.tv_item_message_name, item.get("name"));
                        helper.setText(R.id.tv_item_message_content, item.get("last_message"));
                    }
                };
        adapter.setOnItemClickListener((a, v, position) -> {
            // The position indexes the adapter's current data, so the extras come from the row
            // that was tapped.
            Map<String, String> item = adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("friend_id", item.get("friend_id"));
            intent.putExtra("group_id", item.get("group_id"));
            intent.putExtra("name", item.get("name"));
            startActivity(intent);
        });
        rvList.setAdapter(adapter);
        // The adapter is attached before the request, so the answer only has to replace its data.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().getConversationList(), adapter::setNewData, "");
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen calls the Api directly.
        return null;
    }
}
