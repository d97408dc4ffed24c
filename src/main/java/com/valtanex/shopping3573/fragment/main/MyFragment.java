/*
 * Runs the my tab: initData hides the back button, sets the title and fires two independent
 * requests, the user record and the order counts, which a pull to refresh repeats. getUserInfo
 * keeps the record in userMap, and onViewClicked reads the invite code, member id and service
 * phone from it, so those actions see nulls until the first answer. Each entry id picks an action
 * in onViewClicked; ids without their own case are mapped to a server page.
 */
package com.valtanex.shopping3573.fragment.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.activity.connection.UserDetailActivity;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.Api;
import com.valtanex.shopping3573.api.Constants;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;
import com.valtanex.shopping3573.utils.GlideUtils;
import com.valtanex.shopping3573.utils.ToastUtils;
import com.valtanex.shopping3573.widget.LineView;

import java.util.Collections;
import java.util.Map;

/**
 * The my tab: the user header and order counts from the server, and the entries of
 * MyFragment_ViewBinding. Entries without their own screen open their page on the server.
 */
public class MyFragment extends BaseFragment {
    /**
     * Views filled by the ButterKnife binding in BaseFragment.onCreateView; they exist only
     * between that and onDestroyView, and the request callbacks below write to them.
     */
    ImageView mIvBack;
    TextView mTvTitle;
    LinearLayout mLlMyContainer;
    ImageView mIvMyFragmentTopPhoto;
    TextView mTvMyFragmentName;
    TextView mTvMyFragmentTotalLevel;
    TextView mTvMyFragmentIntegral;
    TextView mTvMyFragmentSetupShop;
    TextView mTvMyFragmentUser;
    TextView mTvMyFragmentCurrentLevel;
    TextView mTvMyFragmentSignIn;
    LineView mLineMyFragment;
    SmartRefreshLayout mSrlMy;
    TextView mTvMyFragmentInvite;
    TextView mTvMyFragmentPay;
    TextView mTvMyFragmentWaitDeliverGoods;
    TextView mTvMyFragmentAlreadyDeliverGoods;
    TextView mTvMyFragmentEvaluate;

    /**
     * Created with the fragment, so every request of this screen goes through one signed Api.
     */
    private final Api mApi = APIRetrofit.getApiWithSign();
    /**
     * The last user record from the server; empty until the first answer.
     */
    private Map<String, String> userMap = Collections.emptyMap();

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText(R.string.my_fragment_title);
        // A refresh reruns both requests; each one's doFinally calls finishRefresh, so the spinner
        // stops when the first of them ends.
        mSrlMy.setOnRefreshListener(refreshLayout -> {
            getUserInfo();
            getOrderCount();
        });
        getUserInfo();
        getOrderCount();
    }

    public void getUserInfo() {
        // handleResult unwraps the server answer; doFinally runs on success and on error, so a
        // failed request also ends the refresh.
        mApi.getUserInfo().compose(RxHelper.handleResult()).doFinally(mSrlMy::finishRefresh)
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {
                    @Override
                    public void next(Map<String, String> map) {
                        // Stored before the views are set so the click actions use the newest
                        // record.
                        userMap = map;
                        GlideUtils.load(getContext(), map.get("member_avatar"), mIvMyFragmentTopPhoto);
                        mTvMyFragmentName.setText(map.get("member_name"));
                        mTvMyFragmentTotalLevel.setText(map.get("total_level"));
                        mTvMyFragmentCurrentLevel.setText(map.get("current_level"));
                        mTvMyFragmentIntegral.setText(map.get("integral"));
                        mTvMyFragmentSetupShop.setText(map.get("setup_shop"));
                        mTvMyFragmentUser.setText(map.get("user_label"));
                        // The invite code fills the placeholder of my_invite_code.
                        mTvMyFragmentInvite.setText(getString(R.string.my_invite_code, map.get("invite_code")));
                    }
                });
    }

    public void getOrderCount() {
        // The counts come as strings and are shown unchanged; a missing key leaves the text empty.
        mApi.getOrderCount().compose(RxHelper.handleResult()).doFinally(mSrlMy::finishRefresh)
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {
                    @Override
                    public void next(Map<String, String> map) {
                        mTvMyFragmentPay.setText(map.get("pay"));
                        mTvMyFragmentWaitDeliverGoods.setText(map.get("wait_deliver"));
                        mTvMyFragmentAlreadyDeliverGoods.setText(map.get("already_deliver"));
                        mTvMyFragmentEvaluate.setText(map.get("evaluate"));
                    }
                });
    }

    public void onViewClicked(View view) {
        // Read once up front for the copy and share cases; null while userMap is still empty.
        String inviteCode = userMap.get("invite_code");
        switch (view.getId()) {
            case R.id.tv_my_fragment_sign_in:
                // A refusal (already signed in today) arrives as RxHelper's error toast.
                RxHelper.handleObservable(mApi.signIn(), message -> {
                    ToastUtils.showShortToast(message);
                    // Reloads the user record so the header shows the server's state after signing
                    // in.
                    getUserInfo();
                }, "");
                break;
            case R.id.rl_my_fragment_top:
                // UserDetailActivity receives the user's own member_id as friendId.
                startActivity(new Intent(getActivity(), UserDetailActivity.class)
                        .putExtra("friendId", userMap.get("member_id")));
                break;
            case R.id.rl_my_fragment_shop_cart:
                // Handled by whatever receiver registered shop_cart through BroadcastManager; with
                // none registered the broadcast reaches nothing.
                BroadcastManager.getInstance(getActivity()).sendBroadcast("shop_cart", "");
                break;
            case R.id.tv_my_fragment_copy:
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The label invite_code only describes the clip; the pasted text is the code
                // itself.
                clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", inviteCode));
                ToastUtils.showShortToast(getString(R.string.my_copy_success));
                break;
            case R.id.rl_my_fragment_share:
                // No callback is given, so the share result is not reported back.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(getString(R.string.my_invite_share, inviteCode)).setCallback(null).share();
                break;
            case R.id.rl_my_fragment_custom_service:
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userMap.get("service_phone"))));
                break;
            case R.id.rl_my_fragment_system_permissions:
                // Opens this app's system details page, where its permissions can be changed.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getActivity().getPackageName(), null)));
                break;
            default:
                // Every other entry opens its page on the server, named by the entry's id:
                // rl_my_fragment_wallet opens page/wallet.
                String page = getResources().getResourceEntryName(view.getId()).replaceFirst("^(rl_|ll_)?my_fragment_", "");
                // The pattern is anchored and its prefix group optional: ll_my_fragment_help gives
                // page/help, while an id with another prefix such as tv_ keeps its full name as
                // the page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.BASE_URL + "page/" + page)));
                break;
        }
    }
}
