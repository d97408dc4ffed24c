/*
 * Binds each article map to one row of a list. The "img" URL is loaded by Glide into the image
 * view through a GlideRoundTransform built with 20. "article_title" is shown as plain text, and
 * "article_content" is parsed as HTML so that its markup shows as styled text.
 */
package com.valtanex.shopping3573.adapter.recyclerview;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.utils.GlideRoundTransform;

import java.util.List;
import java.util.Map;

public class ArticleListTextAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    public ArticleListTextAdapter(Context context, List<Map<String, String>> data) {
        // The context argument is never used; convert uses the base adapter's mContext instead.
        super(R.layout.item_article_list_text_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Map<String, String> item) {
        TextView item_list_title = baseViewHolder.getView(R.id.item_list_title);
        TextView item_list_describe = baseViewHolder.getView(R.id.item_list_describe);
        ImageView item_list_image = baseViewHolder.getView(R.id.item_list_image);

        /**
         * 设置圆角图片
         */
        GlideRoundTransform roundedCorners = new GlideRoundTransform(mContext, 20);
        RequestOptions options = new RequestOptions();
        options.transform(roundedCorners);
        // The corner flags are set on the same transform object that was handed to the options,
        // before the load below starts.
        roundedCorners.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.get("img")).apply(options).into(item_list_image);

        item_list_title.setText(item.get("article_title"));
        // Html.fromHtml turns tags in the content into styled spans instead of showing them
        // literally.
        item_list_describe.setText(Html.fromHtml(item.get("article_content")));
    }
}
