/*
 * Loads one user's profile and shows an avatar and a name; the screen has no presenter and no
 * input.
 */
package com.valtanex.shopping3573.activity.connection;

import android.widget.ImageView;
import android.widget.TextView;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseActivity;
import com.valtanex.shopping3573.base.BasePresenter;
import com.valtanex.shopping3573.utils.GlideUtils;

/**
 * Avatar and name of the user named by the "friendId" extra.
 */
public class UserDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initTitle() {
        initTitleBar(getText(R.string.chat_user_detail));
    }

    @Override
    protected void initData() {
        ImageView ivAvatar = findViewById(R.id.iv_user_detail_avatar);
        TextView tvName = findViewById(R.id.tv_user_detail_name);
        // The extra is read as "friendId" but sent as the friend_id field. On failure the views
        // stay empty, and a toast appears only if the server gives a message.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().getUserDetail(getIntent().getStringExtra("friendId")), user -> {
            // Both values are read from the reply map by key. GlideUtils puts the avatar image
            // into the view.
            GlideUtils.load(this, user.get("member_avatar"), ivAvatar);
            tvName.setText(user.get("member_name"));
        }, "");
    }
}
