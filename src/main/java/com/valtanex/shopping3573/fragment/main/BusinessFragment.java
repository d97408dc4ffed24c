package com.valtanex.shopping3573.fragment.main;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.adapter.recyclerview.BusinessTopTabAdapter;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;
import com.valtanex.shopping3573.bean.inter.fragment.Business;
import com.valtanex.shopping3573.utils.GlideUtils;
import com.valtanex.shopping3573.widget.CommonPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Business (home) tab: the home page of the position MainActivity sets (city, store classes and
 * poster); the share button offers the poster to WeChat.
 */
public class BusinessFragment extends BaseFragment {
    /**
     * The open share picker; BusinessShareListener closes and clears it when sharing starts.
     */
    CommonPopupWindow sharePopupWindow;
    /**
     * Built by BusinessShareListener after a successful share.
     */
    CommonPopupWindow inviteAgainPopupWindow;
    private String lat;
    private String lng;
    private String cityName;
    private String provinceName;
    private Business business;
    private TextView mTvCity;
    private RecyclerView mRvTopTab;
    private ImageView mIvPoster;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_business, container, false);
    }

    @Override
    protected void initData() {
        View view = getView();
        mTvCity = view.findViewById(R.id.tv_business_city);
        mIvPoster = view.findViewById(R.id.iv_business_poster);
        mRvTopTab = view.findViewById(R.id.rv_business_top_tab);
        mRvTopTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        view.findViewById(R.id.tv_business_share).setOnClickListener(v -> showSharePicker());
        // A position set before the view existed is loaded now.
        if (lat != null) {
            getHomePage();
        }
    }

    /**
     * Loads the home page of the position set. Before the view exists it only waits: initData
     * loads it then.
     */
    public void getHomePage() {
        if (getView() == null) {
            return;
        }
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().getHomePage(lat, lng, cityName, provinceName),
                this::showHomePage, "");
    }

    private void showHomePage(Business business) {
        this.business = business;
        if (getView() == null) {
            return;
        }
        mTvCity.setText(cityName);
        mRvTopTab.setAdapter(new BusinessTopTabAdapter(business.getStore_class_list()));
        GlideUtils.load(getContext(), business.getIndex_haibao_url(), mIvPoster);
    }

    /**
     * Opens the share picker, once the home page (and so the poster) is known.
     */
    private void showSharePicker() {
        if (business == null || sharePopupWindow != null && sharePopupWindow.isShowing()) {
            return;
        }
        Business shared = business;
        CommonPopupWindow picker = new CommonPopupWindow(R.layout.popup_share_layout, getActivity());
        picker.setOnViewClickListener(R.id.ll_share_we_chat, v -> new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(new UMImage(getContext(), shared.getIndex_haibao_url()))
                .setCallback(new BusinessShareListener(this, shared)).share());
        picker.setOnViewClickListener(R.id.tv_share_cancel, v -> picker.dismiss());
        sharePopupWindow = picker;
        picker.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
