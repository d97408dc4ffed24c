/*
 * Shows each expression entry as text, setting its "expression_character" value straight into a
 * TextView with no image loading.
 */
package com.valtanex.shopping3573.adapter.recyclerview;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtanex.shopping3573.R;

import java.util.List;
import java.util.Map;

public class ChatExpressionAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    /**
     * The context argument is unused, and the row layout comes only from the layout resource.
     */
    public ChatExpressionAdapter(Context context, List<Map<String, String>> data) {
        super(R.layout.item_chat_expression_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Map<String, String> item) {
        TextView item_list_ico = baseViewHolder.getView(R.id.item_list_ico);

        item_list_ico.setText(item.get("expression_character"));
    }
}
