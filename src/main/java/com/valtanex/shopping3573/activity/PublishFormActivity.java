/*
 * Template for a two-field publish screen: subclasses give only a title resource and the server
 * call. This class supplies the shared layout, the title bar, validation and the success flow. A
 * click trims both inputs and stops with a toast if either is empty; otherwise it asks the
 * subclass for the call. Only a success runs onPublished and then finish, so a failure leaves the
 * form filled for another try.
 */
package com.valtanex.shopping3573.activity;

import android.widget.EditText;

import androidx.annotation.StringRes;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.api.HttpResult;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseActivity;
import com.valtanex.shopping3573.base.BasePresenter;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;
import com.valtanex.shopping3573.utils.ToastUtils;

import io.reactivex.Observable;

/**
 * The publish form of TopLineActivity, ConnectionActivity and FaTieActivity: a title and a
 * content, both required. On success the server's text is toasted, onPublished runs and the
 * screen closes.
 */
public abstract class PublishFormActivity extends BaseActivity {

    @StringRes
    protected abstract int getTitleRes();

    /**
     * Called on each valid submit with the trimmed, non-empty values, so a subclass may read its
     * other views at that moment.
     */
    protected abstract Observable<HttpResult<String>> publish(String title, String content);

    /**
     * By default tells MainActivity to leave the publish tab ("publish_exit").
     */
    protected void onPublished() {
        BroadcastManager.getInstance(this).sendBroadcast("publish_exit", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initTitle() {
        initTitleBar(getText(getTitleRes()));
    }

    @Override
    protected void initData() {
        EditText title = findViewById(R.id.et_publish_title);
        EditText content = findViewById(R.id.et_publish_content);
        findViewById(R.id.btn_publish_submit).setOnClickListener(v -> {
            String t = title.getText().toString().trim();
            String c = content.getText().toString().trim();
            if (t.isEmpty() || c.isEmpty()) {
                toast(R.string.publish_empty);
                return;
            }
            // The empty default message keeps a failure silent unless the server sends one.
            // onPublished runs before finish.
            RxHelper.handleObservable(publish(t, c), data -> {
                ToastUtils.showShortToast(data);
                onPublished();
                finish();
            }, "");
        });
    }
}
