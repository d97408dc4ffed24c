/*
 * Base for the app's screens. onCreate runs a fixed sequence: register the activity, set the
 * layout, bind views, create the presenter, read tokens, then call the subclass's initTitle and
 * initData. Subclasses can therefore use bound views, mPresenter and the tokens in those hooks.
 * The class also wraps the shared preferences file and common title, toast, start and color
 * helpers. onDestroy undoes the registration and the binding.
 */
package com.valtanex.shopping3573.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.api.Constants;
import com.valtanex.shopping3573.utils.ActivityManager;
import com.valtanex.shopping3573.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * May be null; several screens return none from createPresenter.
     */
    protected BasePresenter mPresenter;
    protected String mToken;
    protected String mImToken;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initTitle();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.add(this);
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks the views up in the content just set.
        unbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        readTokens();
        initTitle();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on each return, so a token saved elsewhere, such as by LoginActivity, is seen
        // without recreating the screen.
        readTokens();
    }

    private void readTokens() {
        mToken = getString("token");
        mImToken = getString("im_token");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder from onCreate is used once, here.
        unbinder.unbind();
        ActivityManager.remove(this);
    }

    private SharedPreferences preferences() {
        // The same file that APIRetrofit reads the token from.
        return getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when the key was never stored. */
    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /** The title bar of a screen with a back button: shows title; back closes the screen. */
    protected void initTitleBar(CharSequence title) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void toast(@StringRes int resId) {
        // getString with an int is Context's resource lookup, not the preference getter above,
        // which takes a String key.
        ToastUtils.showShortToast(getString(resId));
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public int getResColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
