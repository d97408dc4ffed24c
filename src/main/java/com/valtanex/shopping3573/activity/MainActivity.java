/*
 * MainActivity runs the app's bottom-tab screen. Five tab buttons swap fragments inside one
 * container, and each fragment is created on first use and then hidden or shown instead of
 * replaced. On startup initData does several jobs in turn: it loads tab labels and a display flag
 * from a server setting, connects RongIM, registers broadcast receivers that force tab changes,
 * watches unread counts for a badge, requests permissions and checks for a newer APK. The first
 * permission result starts one AMap location fix. The fix, or the stored or default place, is
 * saved to preferences and pushed into BusinessFragment before it loads its home page. switchTab
 * depends on currentFragment already being added, and initData sets that up before anything can
 * switch.
 */
package com.valtanex.shopping3573.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.activity.user.LoginActivity;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.Api;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseActivity;
import com.valtanex.shopping3573.base.BaseFragment;
import com.valtanex.shopping3573.base.BasePresenter;
import com.valtanex.shopping3573.fragment.connection.ChatFragment;
import com.valtanex.shopping3573.fragment.connection.ContactsFragment;
import com.valtanex.shopping3573.fragment.dialog.AppUpdateDialog;
import com.valtanex.shopping3573.fragment.main.ArticleListFragment;
import com.valtanex.shopping3573.fragment.main.BusinessFragment;
import com.valtanex.shopping3573.fragment.main.CampFragment;
import com.valtanex.shopping3573.fragment.main.MessageFragment;
import com.valtanex.shopping3573.fragment.main.MyFragment;
import com.valtanex.shopping3573.fragment.main.PublishFragment;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;
import com.valtanex.shopping3573.utils.ActivityManager;
import com.valtanex.shopping3573.utils.AppUtils;
import com.valtanex.shopping3573.utils.DownloadUtils;
import com.valtanex.shopping3573.utils.StatusBarCompat;
import com.valtanex.shopping3573.widget.DragPointView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

/**
 * Implements AMapLocationListener so that startLocation can register this activity to receive the
 * single location fix.
 */
public class MainActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Signed Api built once when the class loads and shared by all instances. getOneSetup uses it,
     * while checkUpdate asks APIRetrofit for its own instance.
     */
    protected static Api mApi = APIRetrofit.getApiWithSign();
    /**
     * Makes sure the update dialog is shown at most once per activity instance, even if
     * checkApkUpdate runs again.
     */
    private boolean updateDialogShown;
    /**
     * requestEach emits once per permission, so this flag lets only the first emission start
     * location.
     */
    private boolean locationStarted;
    /**
     * Millis of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase hex pairs joined by colons,
     * for example bytes 0x0A,0xFF give "0A:FF". Returns null if the package or the algorithm is
     * not found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "FF"
                // instead of "FFFFFFFF".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single digits so each byte takes exactly two characters, for example 0x0A
                // gives "A" and then "0A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon added after the last byte. A 20-byte digest gives 60 characters,
            // trimmed to 59.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bottom bar views bound by ButterKnife. resetBottomTabs and switchTab check them for null
     * before touching them.
     */
    @BindView(R.id.iv_main_bottom_business)
    ImageView mIvMainBottomBusiness;
    @BindView(R.id.tv_main_bottom_business)
    TextView mTvMainBottomBusiness;
    @BindView(R.id.iv_main_bottom_publish)
    ImageView mIvMainBottomPublish;
    @BindView(R.id.tv_main_bottom_publish)
    TextView mTvMainBottomPublish;
    @BindView(R.id.iv_main_bottom_connection)
    ImageView mIvMainBottomConnection;
    @BindView(R.id.tv_main_bottom_connection)
    TextView mTvMainBottomConnection;
    @BindView(R.id.iv_main_bottom_message)
    ImageView mIvMainBottomMessage;
    @BindView(R.id.tv_main_bottom_message)
    TextView mTvMainBottomMessage;
    @BindView(R.id.iv_main_bottom_my)
    ImageView mIvMainBottomMy;
    @BindView(R.id.tv_main_bottom_my)
    TextView mTvMainBottomMy;
    @BindView(R.id.dpv_main_bottom_message_point)
    DragPointView mDpvMainBottomMessagePoint;
    /**
     * Each tab fragment is created the first time its tab is chosen and then reused, so its state
     * survives tab switches. businessFragment is the only one created eagerly, in initData.
     */
    private BusinessFragment businessFragment;
    private ArticleListFragment articleListFragment;
    private PublishFragment publishFragment;
    private CampFragment campFragment;
    private ChatFragment chatFragment;
    private MessageFragment messageFragment;
    private ContactsFragment contactsFragment;
    private MyFragment myFragment;
    /**
     * Fragment now visible in fl_main. switchTab hides it before showing the next one, so it must
     * be non-null before the first switch.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;
    private IUnReadMessageObserver unreadMessageObserver;
    /**
     * Kept so that onDestroy can dispose the permission subscription.
     */
    private Disposable permissionDisposable;
    private AMapLocationClient locationClient;
    /**
     * Holds the result of the most recent permission emission. onLocationChanged reads it to
     * decide whether to feed businessFragment.
     */
    private boolean permissionDenied;

    /**
     * requestEach emits one Permission for each of the two permissions in turn, and each emission
     * overwrites permissionDenied. onLocationChanged sees whatever value the flag holds when the
     * fix arrives.
     */
    private void requestPermissions() {
        permissionDisposable = new RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        permissionDenied = true;
                    } else {
                        permissionDenied = false;
                    }
                    if (!locationStarted) {
                        locationStarted = true;
                        startLocation();
                    }
                });
    }

    /**
     * The caller first runs resetBottomTabs, so this highlights only the given tab. It hides the
     * old fragment, then shows the target, or adds it to fl_main on first use.
     * commitAllowingStateLoss lets the switch go through even from broadcast receivers after state
     * is saved. The parameter shadows the field, hence this.currentFragment.
     */
    private void switchTab(ImageView imageView, TextView textView, @DrawableRes int iconRes,
                           BaseFragment currentFragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (imageView != null) {
            imageView.setImageResource(iconRes);
        }
        if (textView != null) {
            textView.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        }
        // Hide must come before the field is reassigned. Swapping these two lines would hide the
        // fragment about to be shown.
        fragmentTransaction.hide(this.currentFragment);
        this.currentFragment = currentFragment;
        // Adding a fragment that is already added throws IllegalStateException, so reused
        // fragments are only shown.
        if (currentFragment.isAdded()) {
            fragmentTransaction.show(currentFragment);
        } else {
            fragmentTransaction.add(R.id.fl_main, currentFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Shows the not-logged-in toast and opens LoginActivity. Tabs that need a login call it.
     */
    private void logout() {
        toast(R.string.toast_un_login);
        startActivity(LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * No presenter is used here; network calls go straight through Api.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initTitle() {

    }

    AppUpdateDialog updateDialog;
    DownloadUtils downloadUtils;

    /**
     * Requests update info for the fixed id "3573" and passes the resulting map to checkApkUpdate
     * through a method reference.
     */
    private void checkUpdate() {
        RxHelper.handleObservable(APIRetrofit.getApiWithSign().updateInfo("3573"), this::checkApkUpdate, "");
    }

    /**
     * Shows the dialog only when the server version is a strictly larger integer than the local
     * version code. For example, local 12 and server "13" shows it. Server "12" does nothing.
     * "abc" throws NumberFormatException, which is caught and printed. A missing or empty value
     * returns early.
     */
    private void checkApkUpdate(Map<String, String> appInfo) {

        String update_title;//apk更新标题
        String web_apk_content;//apk更新内容
        String version_ios_number;//ios版本号
        String version_number;//安卓版本号
        String web_apk;//apk更新地址
        String web_update_app;
        update_title = appInfo.get("app_update_title");
        web_apk_content = appInfo.get("web_apk_content");
        version_ios_number = appInfo.get("version_ios_number");
        version_number = appInfo.get("version_number");
        web_apk = appInfo.get("web_apk");
        web_update_app = appInfo.get("web_update_app");
        if (TextUtils.isEmpty(version_number)) {
            return;
        }
        try {
            int oldVersion = AppUtils.getVersionCode();
            int newVersion = Integer.parseInt(version_number);
            if (oldVersion < newVersion) {
                // Before showing, removes the "cyhl_app" entry under the app's external Downloads
                // directory.
                File externalCacheDir =
                        new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cyhl_app");
                if (externalCacheDir.exists()) {
                    externalCacheDir.delete();
                }
                // The dialog and its ApkDownloadListener are built once. Later checks reuse them
                // with the first response's texts and download URL.
                if (updateDialog == null) {
                    updateDialog = AppUpdateDialog.
                            newInstance(update_title, web_apk_content, version_ios_number, web_update_app);
                    updateDialog.setOnDialogConfirmListener(new ApkDownloadListener(MainActivity.this, web_apk));
                }
                if (!updateDialogShown) {
                    updateDialogShown = true;
                    updateDialog.show(getSupportFragmentManager(), "UpdateDialog");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets all five tabs back to the normal icon and eight_color text. A tab is skipped if either
     * of its views is unbound.
     */
    private void resetBottomTabs() {
        if (mIvMainBottomBusiness != null && mTvMainBottomBusiness != null) {
            mIvMainBottomBusiness.setImageResource(R.mipmap.main_bottom_business_normal);
            mTvMainBottomBusiness.setTextColor(getResColor(R.color.eight_color));
        }
        if (mIvMainBottomConnection != null && mTvMainBottomConnection != null) {
            mIvMainBottomConnection.setImageResource(R.mipmap.main_bottom_connection_normal);
            mTvMainBottomConnection.setTextColor(getResColor(R.color.eight_color));
        }
        if (mIvMainBottomPublish != null && mTvMainBottomPublish != null) {
            mIvMainBottomPublish.setImageResource(R.mipmap.main_bottom_publish_normal);
            mTvMainBottomPublish.setTextColor(getResColor(R.color.eight_color));
        }
        if (mIvMainBottomMessage != null && mTvMainBottomMessage != null) {
            mIvMainBottomMessage.setImageResource(R.mipmap.main_bottom_message_normal);
            mTvMainBottomMessage.setTextColor(getResColor(R.color.eight_color));
        }
        if (mIvMainBottomMy != null && mTvMainBottomMy != null) {
            mIvMainBottomMy.setImageResource(R.mipmap.main_bottom_my_normal);
            mTvMainBottomMy.setTextColor(getResColor(R.color.eight_color));
        }
    }

    /**
     * The same types drive both the unread-count observer and the conversation list fetched when
     * the badge is dragged away, so both cover the same set.
     */
    private Conversation.ConversationType[] conversationTypes =
            {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE,
                    Conversation.ConversationType.SYSTEM};

    /**
     * All three callbacks are empty, so the result of the connect is not acted on here. It is
     * called at startup and each time the message tab opens.
     */
    private void connectRongIm(String mImToken) {
        RongIM.connect(mImToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                //连接失败
            }

            /**
             * 连接成功
             * @param s 传入userid
             */
            @Override
            public void onSuccess(String s) {

            }

            //连接异常
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
    /**
     * Fallback place handed to businessFragment when there is no successful fix and nothing
     * stored. startLocation and onLocationChanged replace these values.
     */
    private String longitude = "114.056435";
    private String latitude = "22.56373";
    private String city = "深圳市";
    private String province = "广东省";


    /**
     * Loads the last saved place first, so a failed fix still reports it. City and province
     * replace the defaults only when both coordinates are stored. Then it requests one
     * high-accuracy fix with address, so getCity and getProvince are filled, and the result
     * arrives in onLocationChanged. If building the client throws, the exception is printed and no
     * callback comes.
     */
    private void startLocation() {
        String lng = getString("lng");
        String lat = getString("lat");
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            longitude = lng;
            latitude = lat;
            city = getString("city");
            province = getString("province");
        }
        try {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Server value of isAllowShow. Only the exact "YES" picks PublishFragment for the second tab
     * and ChatFragment for the fourth. It stays empty until the setup call returns, so earlier
     * taps get ArticleListFragment and MessageFragment.
     */
    private String allowShow = "";
    /**
     * True while the my tab's data counts as loaded. Business and message taps clear it, so the
     * next my-tab visit reloads the user info and order count.
     */
    private boolean myTabLoaded = false;

    /**
     * A null map leaves labels and allowShow unchanged. A missing key sets that label to null, or
     * sets allowShow to null, which is not "YES".
     */
    public void applySetup(Map<String, String> map) {
        if (map != null) {
            mTvMainBottomBusiness.setText(map.get("navName1"));
            mTvMainBottomPublish.setText(map.get("navName2"));
            mTvMainBottomConnection.setText(map.get("navName3"));
            mTvMainBottomMessage.setText(map.get("navName4"));
            mTvMainBottomMy.setText(map.get("navName5"));
            allowShow = map.get("isAllowShow");
        }
    }


    /**
     * Passes every touch event through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fetches the named setting through the shared mApi and applies the map on success.
     */
    public void getOneSetup(String name) {
        mApi.getOneSetup(name).compose(RxHelper.handleResult())
                .subscribe(new RxHelper.MyObserver<Map<String, String>>("") {

                    @Override
                    public void next(Map<String, String> map) {
                        applySetup(map);
                    }
                });
    }

    /**
     * Order matters here: fragmentManager is set and businessFragment is added and made current
     * before any receiver or tap can call switchTab.
     */
    @Override
    protected void initData() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarCompat.modifyStatusBg(this, 1, Color.WHITE);
        getOneSetup("navName_3573_22_Third");
        connectRongIm(mImToken);
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        // Created eagerly because onLocationChanged and the login receiver use businessFragment
        // without a null check.
        currentFragment = businessFragment = new BusinessFragment();
        fragmentManager.beginTransaction().add(R.id.fl_main, businessFragment).commitAllowingStateLoss();

        // Any intent with a non-empty action returns the screen to the business tab.
        BroadcastManager.getInstance(this).addAction("shop_cart", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    resetBottomTabs();
                    switchTab(mIvMainBottomBusiness, mTvMainBottomBusiness, R.mipmap.main_bottom_business_press, businessFragment);

                }
            }
        });
        // Switches to the my tab, creating MyFragment if needed. Unlike the tap handler, it does
        // not check login_flag.
        BroadcastManager.getInstance(this).addAction("publish_exit", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                resetBottomTabs();
                if (myFragment == null) {
                    myFragment = new MyFragment();
                }
                if (publishFragment != null) {
                    publishFragment.hideSweetSheet();
                }
                switchTab(mIvMainBottomMy, mTvMainBottomMy, R.mipmap.main_bottom_my_press, myFragment);

            }
        });
        // Returns to the business tab. When the "result" extra equals "false", it reloads the home
        // page 800 ms later with the stored city, province and coordinates. If the icon view is
        // null, no reload is posted.
        BroadcastManager.getInstance(this).addAction("login", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("result");
                resetBottomTabs();
                switchTab(mIvMainBottomBusiness, mTvMainBottomBusiness, R.mipmap.main_bottom_business_press, businessFragment);

                if (mIvMainBottomBusiness != null) {
                    mIvMainBottomBusiness.postDelayed(() -> {
                        if (TextUtils.equals(result,"false")) {
                            businessFragment.setCityName(getString("city"));
                            businessFragment.setProvinceName(getString("province"));
                            businessFragment.setLat(getString("lat"));
                            businessFragment.setLng(getString("lng"));
                            businessFragment.getHomePage();
                        }
                    }, 800);
                }
            }
        });

        // Dragging the badge away hides it, shows a toast and fetches the conversation list for
        // the same types through ConversationListCallback.
        if (mDpvMainBottomMessagePoint != null) {
            mDpvMainBottomMessagePoint.setDragListencer(() -> {
                mDpvMainBottomMessagePoint.setVisibility(View.GONE);
                toast(R.string.clear_success);
                RongIM.getInstance().getConversationList(new ConversationListCallback(this),
                        conversationTypes);
            });
        }
        // Registered once. The badge shows only while mToken is non-empty. A count of 0 hides it,
        // 42 shows "42", and 100 or more shows the no_read_message string.
        if (unreadMessageObserver == null) {
            unreadMessageObserver = count -> {
                if (mDpvMainBottomMessagePoint == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mToken)) {
                    if (count == 0) {
                        mDpvMainBottomMessagePoint.setVisibility(View.GONE);
                    } else if (count > 0 && count < 100) {
                        mDpvMainBottomMessagePoint.setVisibility(View.VISIBLE);
                        mDpvMainBottomMessagePoint.setText(String.valueOf(count));
                    } else {
                        mDpvMainBottomMessagePoint.setVisibility(View.VISIBLE);
                        mDpvMainBottomMessagePoint.setText(R.string.no_read_message);
                    }
                } else {
                    mDpvMainBottomMessagePoint.setVisibility(View.GONE);
                }
            };
            RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadMessageObserver, conversationTypes);
        }
        // Permissions come next-to-last. The first result starts location, and the update check
        // follows.
        requestPermissions();
        checkUpdate();
    }

    /**
     * Each branch sets the status bar, clears the highlights, picks or creates the fragment, hides
     * the publish sweet sheet when leaving that tab, and then calls switchTab.
     */
    @OnClick({R.id.ll_main_bottom_business, R.id.ll_main_bottom_publish, R.id.ll_main_bottom_connection
            , R.id.ll_main_bottom_message, R.id.ll_main_bottom_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_main_bottom_business:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                 StatusBarCompat.modifyStatusBg(this, 1, Color.WHITE);
                myTabLoaded = false;
                if (publishFragment != null) {
                    publishFragment.hideSweetSheet();
                }
                resetBottomTabs();
                switchTab(mIvMainBottomBusiness, mTvMainBottomBusiness, R.mipmap.main_bottom_business_press, businessFragment);
                break;
            case R.id.ll_main_bottom_publish:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                StatusBarCompat.modifyStatusBg(this, 1, Color.WHITE);
                resetBottomTabs();
                // With allowShow "YES", the first tap creates PublishFragment and adds it. Later
                // taps call showSweetSheet on the existing one before showing it.
                if ("YES".equals(allowShow)) {
                    if (publishFragment == null) {
                        publishFragment = new PublishFragment();
                    } else {
                        publishFragment.showSweetSheet();
                    }
                    switchTab(mIvMainBottomPublish, mTvMainBottomPublish, R.mipmap.main_bottom_publish_press, publishFragment);
                    break;
                }
                if (articleListFragment == null) {
                    articleListFragment = new ArticleListFragment();
                }
                if (publishFragment != null) {
                    publishFragment.hideSweetSheet();
                }
                switchTab(mIvMainBottomPublish, mTvMainBottomPublish, R.mipmap.main_bottom_publish_press, articleListFragment);
                break;
            case R.id.ll_main_bottom_connection:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                StatusBarCompat.modifyStatusBg(this,  1, Color.WHITE);

                resetBottomTabs();
                if (campFragment == null) {
                    campFragment = new CampFragment();
                }
                if (publishFragment != null) {
                    publishFragment.hideSweetSheet();
                }
                switchTab(mIvMainBottomConnection, mTvMainBottomConnection, R.mipmap.main_bottom_connection_press, campFragment);
                break;
            case R.id.ll_main_bottom_message:
                 // Without login_flag the tap opens LoginActivity and leaves the current tab and
                 // status bar untouched.
                 if (!getBoolean("login_flag", false)) {
                    logout();
                    return;
                  }
                // This tab uses the layout-stable flag, and passes connection_top_bg with mode 0
                // instead of white with mode 1.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                myTabLoaded = false;

                StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
                resetBottomTabs();
                // Reconnects RongIM each time the message tab opens.
                connectRongIm(mImToken);
                if("YES".equals(allowShow)){
                    if (chatFragment == null) {
                        chatFragment = new ChatFragment();
                    }
                    if (publishFragment != null) {
                        publishFragment.hideSweetSheet();
                    }
                    switchTab(mIvMainBottomMessage, mTvMainBottomMessage, R.mipmap.main_bottom_message_press, chatFragment);
                    break;
                }else{
                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                    }
                    if (publishFragment != null) {
                        publishFragment.hideSweetSheet();
                    }
                    switchTab(mIvMainBottomMessage, mTvMainBottomMessage, R.mipmap.main_bottom_message_press, messageFragment);
                    break;
                }

            case R.id.ll_main_bottom_my:
                // The status bar changes before the login check.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                StatusBarCompat.modifyStatusBg(this,  1, Color.WHITE);
                if (!getBoolean("login_flag", false)) {
                    logout();
                    return;
                }
                resetBottomTabs();
                // First creation sets the flag without calling getUserInfo. Reuse reloads only
                // when the flag is false. For example, my, business, my reloads, but my,
                // connection, my does not.
                if (myFragment == null) {
                    myTabLoaded = true;
                    myFragment = new MyFragment();
                } else {
                    if (!myTabLoaded) {
                        myTabLoaded = true;
                        myFragment.getUserInfo();
                        myFragment.getOrderCount();
                    }
                }
                if (publishFragment != null) {
                    publishFragment.hideSweetSheet();
                }
                switchTab(mIvMainBottomMy, mTvMainBottomMy, R.mipmap.main_bottom_my_press, myFragment);
                break;
        }
    }


    /**
     * Forwards results to UMShareAPI only when the stored "IsNew" equals "not".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getString("IsNew").equals("not")) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Drops the dialog reference, removes the receivers by action and disposes the permission
     * subscription. Only the shop_cart removal sits inside the try.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (null != updateDialog) {
                updateDialog = null;
            }
            BroadcastManager.getInstance(this).destroy("shop_cart");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        BroadcastManager.getInstance(this).destroy("connection_exit");
        BroadcastManager.getInstance(this).destroy("publish_exit");
        BroadcastManager.getInstance(this).destroy("login");
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
    }

    /**
     * Exit needs two back presses within 2000 ms. For example, a press at 10000 shows the toast. A
     * press at 11500 (1500 apart) finishes all activities and calls System.exit(0). A press at
     * 12500 instead (2500 apart) toasts again and resets the time. Returning true keeps default
     * back handling from running.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                toast(R.string.exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityManager.finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With error code 0 it takes the new coordinates, city and province. Otherwise it keeps the
     * stored or default place. When the location is non-null, all four values are saved. Unless
     * permissionDenied is set, they are passed to businessFragment and the home page is loaded.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                longitude = String.valueOf(aMapLocation.getLongitude());
                latitude = String.valueOf(aMapLocation.getLatitude());
                putString("lng", longitude);
                putString("lat", latitude);
                city = aMapLocation.getCity();
                province = aMapLocation.getProvince();
            }
            putString("lng", longitude);
            putString("lat", latitude);
            putString("city", city);
            putString("province", province);
        }
        if (!permissionDenied) {
            businessFragment.setLat(latitude);
            businessFragment.setLng(longitude);
            businessFragment.setCityName(city);
            businessFragment.setProvinceName(province);
            businessFragment.getHomePage();
        }
    }

    /**
     * Reopens the sweet sheet on return when the publish tab is current. In that case
     * publishFragment is the current fragment, so it is non-null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentFragment instanceof PublishFragment) {
            publishFragment.showSweetSheet();
        }
    }

}
