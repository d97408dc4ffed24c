/*
 * Fills each store-class tab cell with that class's picture and name, taken from a
 * Business.StoreClassListBean.
 */
package com.valtanex.shopping3573.adapter.recyclerview;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.bean.inter.fragment.Business;
import com.valtanex.shopping3573.utils.GlideUtils;

import java.util.List;

public class BusinessTopTabAdapter extends BaseQuickAdapter<Business.StoreClassListBean, BaseViewHolder> {

    public BusinessTopTabAdapter(@Nullable List<Business.StoreClassListBean> data) {
        super(R.layout.business_top_tab_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Business.StoreClassListBean item) {
        // GlideUtils is given the base adapter's mContext, because this constructor takes no
        // Context of its own.
        GlideUtils.load(mContext,item.getSc_pic(),helper.getView(R.id.iv_business_top_tab_img));
        helper.setText(R.id.tv_business_top_tab_text,item.getSc_name());
    }
}
