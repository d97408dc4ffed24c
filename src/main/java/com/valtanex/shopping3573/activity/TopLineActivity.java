/*
 * Both the title and the server call follow the publish_flag extra.
 */
package com.valtanex.shopping3573.activity;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.HttpResult;

import io.reactivex.Observable;

/**
 * Publishes an item of the kind named by the "publish_flag" extra: publish_top_line (the
 * default), publish_demand, publish_provide or publish_task.
 */
public class TopLineActivity extends PublishFormActivity {

    @Override
    protected int getTitleRes() {
        // String.valueOf turns a missing extra into the text "null", which matches no case. The
        // switch never sees null and falls to the top-line title.
        switch (String.valueOf(getIntent().getStringExtra("publish_flag"))) {
            case "publish_demand":
                return R.string.publish_demand;
            case "publish_provide":
                return R.string.publish_provide;
            case "publish_task":
                return R.string.publish_task;
            default:
                return R.string.publish_top_line;
        }
    }

    @Override
    protected Observable<HttpResult<String>> publish(String title, String content) {
        // Sends the raw extra, not the text the switch compared.
        return APIRetrofit.getApiWithSign().publishTopLine(getIntent().getStringExtra("publish_flag"), title, content);
    }
}
