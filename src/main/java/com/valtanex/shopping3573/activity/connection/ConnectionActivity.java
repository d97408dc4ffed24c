/*
 * Fills PublishFormActivity's two hooks with a fixed title and the connection call. It keeps the
 * default success step, the publish_exit broadcast.
 */
package com.valtanex.shopping3573.activity.connection;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.activity.PublishFormActivity;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.HttpResult;

import io.reactivex.Observable;

/**
 * Publishes a connection card.
 */
public class ConnectionActivity extends PublishFormActivity {

    @Override
    protected int getTitleRes() {
        return R.string.publish_connection;
    }

    @Override
    protected Observable<HttpResult<String>> publish(String title, String content) {
        // Title and content only; no kind field is sent.
        return APIRetrofit.getApiWithSign().publishConnection(title, content);
    }
}
