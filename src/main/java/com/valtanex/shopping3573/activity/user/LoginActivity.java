/*
 * Checks phone and password and sends them through the signed Api. On success it fills shared
 * preferences, tells MainActivity and closes.
 */
package com.valtanex.shopping3573.activity.user;

import android.text.TextUtils;
import android.widget.EditText;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseActivity;
import com.valtanex.shopping3573.base.BasePresenter;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;

import java.util.Map;

/**
 * Phone and password login. A success stores the tokens and login_flag, then tells MainActivity
 * with the "login" broadcast.
 */
public class LoginActivity extends BaseActivity {
    private EditText mEtPhone;
    private EditText mEtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initTitle() {
        initTitleBar(getText(R.string.login_title));
    }

    @Override
    protected void initData() {
        mEtPhone = findViewById(R.id.et_login_phone);
        mEtPassword = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String phone = mEtPhone.getText().toString().trim();
        // Both inputs are trimmed. The phone is checked first, so with both empty only the phone
        // toast shows.
        String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.login_empty_phone);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(R.string.login_empty_password);
            return;
        }
        // A failure toasts the server's message, if any, and keeps the screen open.
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().login(phone, password), this::loginSuccess, "");
    }

    private void loginSuccess(Map<String, String> user) {
        // These writes go to the same preferences file APIRetrofit reads at request time, so the
        // next request carries this token; apply makes them visible in memory at once. A key
        // absent from the reply stores null, which removes that key.
        putString("token", user.get("token"));
        putString("im_token", user.get("im_token"));
        putString("member_id", user.get("member_id"));
        putString("IsNew", "not");
        // Written before the broadcast, so a receiver that reads preferences finds the logged-in
        // state already set.
        putBoolean("login_flag", true);
        BroadcastManager.getInstance(this).sendBroadcast("login", "false");
        finish();
    }
}
