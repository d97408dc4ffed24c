/*
 * Lays out camp items as square images with alternating side padding, so that pairs of items fill
 * the screen width. The image side is derived from the display metrics on each bind. The image is
 * loaded with a GlideRoundTransform built with 20, and "camp_title" fills the text view.
 */
package com.valtanex.shopping3573.adapter.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.utils.GlideRoundTransform;

import java.util.List;
import java.util.Map;

public class CampAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public CampAdapter(Context context, List<Map<String, String>> data) {
        super(R.layout.camp_item_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Map<String, String> item) {
        ImageView iv_camp_item_img = baseViewHolder.getView(R.id.iv_camp_item_img);
        TextView tv_camp_item_title = baseViewHolder.getView(R.id.tv_camp_item_title);
        LinearLayout item_list_layout_ll = baseViewHolder.getView(R.id.item_list_layout_ll);

        //获取屏幕宽高
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        float density = metrics.density;
        // The width is converted to dp, 45 dp is removed (15+8 on even items, 7+15 on odd), and
        // the rest is converted back to px and halved. For example, 1080 px at density 3 gives 360
        // dp, then 315 dp, then 945 px, and finally 472 px.
        int height = (int) ((width / density - 45) * density / 2);
        iv_camp_item_img.setLayoutParams(new LinearLayout.LayoutParams(height, height));

        // Even positions get the wider left padding and odd positions the wider right padding, so
        // the outer edges get 15 dp each.
        if (baseViewHolder.getLayoutPosition() % 2 == 0) {
            item_list_layout_ll.setPadding((int) (15 * density), 0, (int) (8 * density), 0);
        } else {
            item_list_layout_ll.setPadding((int) (7 * density), 0, (int) (15 * density), 0);
        }

        /**
         * 设置圆角图片
         */
        GlideRoundTransform roundedCorners = new GlideRoundTransform(mContext, 20);
        RequestOptions options = new RequestOptions();
        options.transform(roundedCorners);
        //四个角是否圆角
        roundedCorners.setExceptCorner(false, false, true, true);
        Glide.with(mContext).load(item.get("camp_image")).apply(options).into(iv_camp_item_img);

        tv_camp_item_title.setText(item.get("camp_title"));
    }
}
