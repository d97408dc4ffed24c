/*
 * Shows a publish menu as a full-screen-height bottom sheet. Most entries open TopLineActivity
 * with a publish_flag extra that picks the kind of post. The forum entry instead opens
 * FaTieActivity and sets forumPending. A FA_TIE_SUCCESS broadcast registered in initData then
 * opens TopLineActivity with a flag derived from the broadcast's result. The sheet is built
 * lazily, hideSweetSheet drops it, and onDestroyView removes the broadcast action.
 */
package com.valtanex.shopping3573.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.activity.TopLineActivity;
import com.valtanex.shopping3573.activity.connection.ConnectionActivity;
import com.valtanex.shopping3573.activity.user.FaTieActivity;
import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;
import com.valtanex.shopping3573.utils.ScreenUtils;
import com.valtanex.shopping3573.utils.UIUtils;
import com.mingle.sweetpick.CustomDelegate;
import com.mingle.sweetpick.SweetSheet;

public class PublishFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_publish_container)
    RelativeLayout mRlPublishContainer;
    private CustomDelegate customDelegate;
    /**
     * The sheet is null until showSweetSheet builds it and again after hideSweetSheet.
     */
    private SweetSheet sweetSheet;
    /**
     * True only when the last entry tapped was the forum one, since every other entry sets it
     * false. The broadcast is acted on only in that case.
     */
    private boolean forumPending;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with no parent and ignores the inflater and container passed in.
        return View.inflate(getContext(), R.layout.fragment_publish, null);
    }

    /**
     * Drops the sheet so the next showSweetSheet builds a new one with fresh views.
     * UIUtils.removeAll runs even when no sheet exists.
     */
    public void hideSweetSheet() {
        UIUtils.removeAll();
        if (sweetSheet != null) {
            sweetSheet.dismiss();
            sweetSheet = null;
        }
    }

    @Override
    protected void initData() {
        // The sheet is requested before the title bar is set up; it appears 400 ms later.
        showSweetSheet();
        // 隐藏返回按钮
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText(R.string.publish_fragment_title);
        // The receiver captures this fragment; onDestroyView removes the action again.
        BroadcastManager.getInstance(getActivity()).addAction("FA_TIE_SUCCESS", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (forumPending) {
                    if (intent != null) {
                        // The result arrives as a string extra; a missing or non-numeric value
                        // makes parseInt throw NumberFormatException.
                        int result = Integer.parseInt(intent.getStringExtra("result"));
                        Intent topLineIntent = new Intent(getActivity(), TopLineActivity.class);
                        // The value 1 maps to top_line, 2 to demand, 3 to provide and 4 to task,
                        // and any other number falls back to top_line. For example, "3" gives
                        // publish_provide.
                        if (result == 1) {
                            topLineIntent.putExtra("publish_flag", "publish_top_line");
                        } else if (result == 2) {
                            topLineIntent.putExtra("publish_flag", "publish_demand");
                        } else if (result == 3) {
                            topLineIntent.putExtra("publish_flag", "publish_provide");
                        } else if (result == 4) {
                            topLineIntent.putExtra("publish_flag", "publish_task");
                        } else {
                            topLineIntent.putExtra("publish_flag", "publish_top_line");
                        }
                        startActivity(topLineIntent);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastManager.getInstance(getActivity()).destroy("FA_TIE_SUCCESS");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void showSweetSheet() {
        if (sweetSheet == null) {
            sweetSheet = new SweetSheet(mRlPublishContainer);
            // 设置背景不可点
            sweetSheet.setBackgroundClickEnable(false);
            // 设置自定义视图
            View customView = LayoutInflater.from(getActivity()).inflate(R.layout.publish_bottom_sheet_layout, null, false);
            //custom view
            customDelegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);
            customDelegate.setCustomView(customView);
            // The content is as tall as the screen.
            customDelegate.setContentHeight(ScreenUtils.getScreenHeight());
            sweetSheet.setDelegate(customDelegate);
            // These four entries use the same flags as the broadcast handler, so both routes open
            // the same TopLineActivity modes.
            customView.findViewById(R.id.ll_publish_top_line).setOnClickListener(v -> {
                forumPending = false;
                Intent intent = new Intent(getActivity(), TopLineActivity.class);
                intent.putExtra("publish_flag", "publish_top_line");
                startActivity(intent);
            });
            customView.findViewById(R.id.ll_publish_demand).setOnClickListener(v -> {
                forumPending = false;
                Intent intent = new Intent(getActivity(), TopLineActivity.class);
                intent.putExtra("publish_flag", "publish_demand");
                startActivity(intent);
            });
            customView.findViewById(R.id.ll_publish_provide).setOnClickListener(v -> {
                forumPending = false;
                Intent intent = new Intent(getActivity(), TopLineActivity.class);
                intent.putExtra("publish_flag", "publish_provide");
                startActivity(intent);
            });
            customView.findViewById(R.id.ll_publish_task).setOnClickListener(v -> {
                forumPending = false;
                Intent intent = new Intent(getActivity(), TopLineActivity.class);
                intent.putExtra("publish_flag", "publish_task");
                startActivity(intent);
            });
            customView.findViewById(R.id.ll_publish_connection).setOnClickListener(v -> {
                forumPending = false;
                startActivity(ConnectionActivity.class);
            });
            customView.findViewById(R.id.ll_publish_forum).setOnClickListener(v -> {
                forumPending = true;
                startActivity(FaTieActivity.class);
            });
        }
        // isShow is checked when the show is scheduled, not when it runs 400 ms later.
        if (sweetSheet != null && !sweetSheet.isShow()) {
            UIUtils.postDelayed(() -> sweetSheet.show(), 400L);
        }
    }
}
