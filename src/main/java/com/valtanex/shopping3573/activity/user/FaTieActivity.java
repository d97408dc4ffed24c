package com.valtanex.shopping3573.activity.user;

import android.view.View;
import android.widget.RadioGroup;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.activity.PublishFormActivity;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.HttpResult;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;

import io.reactivex.Observable;

/**
 * Forum post of a kind 1..4 (top line, demand, provide, task: the order of the radio buttons and
 * of PublishFragment's FA_TIE_SUCCESS mapping). On success it sends FA_TIE_SUCCESS with the kind.
 */
public class FaTieActivity extends PublishFormActivity {
    private RadioGroup mRgKind;
    private int kind;

    @Override
    protected int getTitleRes() {
        return R.string.publish_forum;
    }

    @Override
    protected void initData() {
        super.initData();
        mRgKind = findViewById(R.id.rg_publish_kind);
        mRgKind.setVisibility(View.VISIBLE);
    }

    @Override
    protected Observable<HttpResult<String>> publish(String title, String content) {
        kind = mRgKind.indexOfChild(mRgKind.findViewById(mRgKind.getCheckedRadioButtonId())) + 1;
        return APIRetrofit.getApiWithSign().faTie(String.valueOf(kind), title, content);
    }

    @Override
    protected void onPublished() {
        BroadcastManager.getInstance(this).sendBroadcast("FA_TIE_SUCCESS", String.valueOf(kind));
    }
}
