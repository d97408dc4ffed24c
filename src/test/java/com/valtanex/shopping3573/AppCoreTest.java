/*
 * Robolectric tests that start MainActivity or LoginActivity against the test server brought up
 * before each test, and check what the user would see: the selected tab, the stored location, the
 * update dialog, the unread badge, back-press exit, share results, the certificate fingerprint and
 * signed requests. Helpers idle the main looper to find the visible fragment in fl_main, read the
 * shopping3573 preferences and the update dialog, and feed a down-move-up gesture to a view. Tests
 * that call TestSupport.login before starting MainActivity get the logged-in behaviour, and the
 * rest start logged out.
 */
package com.valtanex.shopping3573;

import static com.valtanex.shopping3573.TestSupport.click;
import static com.valtanex.shopping3573.TestSupport.startMain;
import static com.valtanex.shopping3573.TestSupport.text;
import static com.valtanex.shopping3573.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valtanex.shopping3573.activity.MainActivity;
import com.valtanex.shopping3573.activity.user.LoginActivity;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.fragment.main.BusinessFragment;
import com.valtanex.shopping3573.fragment.main.MyFragment;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/** MainActivity's own jobs and the login they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {
    private Application app;

    @Before
    public void setUp() {
        // The server must be up before any activity starts, because MainActivity loads its tab
        // labels and runs its version check on launch.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Idles the main looper first so that committed show and hide transactions take effect. It
     * then returns the first fragment in fl_main that is not hidden, or null when none qualifies.
     */
    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void loggedOutStartShowsServerLabelsAndSendsMessageTabToLogin() {
        // Started logged out, the business tab is shown, and the five bottom labels come from the
        // server.
        MainActivity activity = startMain();
        assertTrue(shown(activity) instanceof BusinessFragment);
        assertEquals("商家 发布 人脉 消息 我的", text(activity, R.id.tv_main_bottom_business) + " "
                + text(activity, R.id.tv_main_bottom_publish) + " " + text(activity, R.id.tv_main_bottom_connection)
                + " " + text(activity, R.id.tv_main_bottom_message) + " " + text(activity, R.id.tv_main_bottom_my));
        // Without a login, tapping the message tab only shows a toast and starts LoginActivity,
        // and the shown fragment stays the business one.
        click(activity, R.id.ll_main_bottom_message);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(activity) instanceof BusinessFragment);
        // Without a token the unread badge stays hidden.
        RongIM.getInstance().onReceived(Conversation.ConversationType.PRIVATE, "2");
        assertEquals(View.GONE, activity.findViewById(R.id.dpv_main_bottom_message_point).getVisibility());
    }

    /**
     * Builds a fix whose error code 0 marks success, placed in Beijing. The tests expect its
     * longitude, latitude and city to be stored as text.
     */
    private static AMapLocation fix() {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(0);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        location.setCity("北京市");
        location.setProvince("北京市");
        return location;
    }

    /**
     * Reads a value MainActivity stored in the shopping3573 preferences; a missing key yields the
     * default given here.
     */
    private String stored(String key) {
        return app.getSharedPreferences("shopping3573", Context.MODE_PRIVATE).getString(key, "");
    }

    @Test
    public void grantedLocationFixIsStoredAndLoadsTheHomePageStoreClasses() {
        // Location and camera permissions are granted before start, so the fix goes on to load the
        // home page.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        MainActivity activity = startMain();
        activity.onLocationChanged(fix());
        assertEquals("116.4 39.9 北京市", stored("lng") + " " + stored("lat") + " " + stored("city"));
        // The city label is filled asynchronously after the server replies, so the test polls for
        // it instead of asserting at once.
        TestSupport.waitFor(() -> text(activity, R.id.tv_business_city).equals("北京市"));
        // A further 500 ms of main-looper time lets the top tab list bind the three store classes
        // before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("美食|酒店|休闲娱乐|", texts(activity.findViewById(R.id.rv_business_top_tab)));
    }

    @Test
    public void deniedPermissionStoresTheFixButLoadsNothing() throws InterruptedException {
        // No permission is granted in this test, so the fix is written to preferences but nothing
        // is requested for the home page.
        MainActivity activity = startMain();
        activity.onLocationChanged(fix());
        assertEquals("北京市", stored("city"));
        // after a restart a failed fix writes the stored position back, not the defaults
        AMapLocation failed = new AMapLocation("");
        failed.setErrorCode(12);
        startMain().onLocationChanged(failed);
        assertEquals("116.4 北京市", stored("lng") + " " + stored("city"));
        // Waiting 300 ms of real time and then idling the looper lets any late reply land, so the
        // empty city label shows that no request was made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.tv_business_city));
    }

    /**
     * Runs pending fragment transactions so that a dialog shown a moment ago can be found by its
     * UpdateDialog tag. Returns null when no such dialog exists.
     */
    private static DialogFragment updateDialog(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialogOnceAndConfirmDownloads() throws Exception {
        MainActivity activity = startMain();
        // The startup version check already shows the dialog before the private check is called a
        // second time through reflection.
        TestSupport.waitFor(() -> updateDialog(activity) != null);
        Method check = MainActivity.class.getDeclaredMethod("checkApkUpdate", Map.class);
        check.setAccessible(true);
        check.invoke(activity, Collections.singletonMap("version_number", "3"));
        // Calling the check again with a newer version must not stack a second dialog, so exactly
        // one DialogFragment remains.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).count());
        // Confirming the dialog must queue exactly one download with the system DownloadManager.
        updateDialog(activity).getView().findViewById(R.id.tv_update_confirm).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void sameOrBadVersionShowsNoDialog() throws Exception {
        // The installed version code is set to 2 before start. The server value passed next, 3.1,
        // is not a whole number, and the check must show nothing for it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity activity = startMain();
        Thread.sleep(300);
        Method check = MainActivity.class.getDeclaredMethod("checkApkUpdate", Map.class);
        check.setAccessible(true);
        check.invoke(activity, Collections.singletonMap("version_number", "3.1"));
        assertNull(updateDialog(activity));
    }

    /**
     * Sends a down at x 0, a move to x = distance and an up at the same point, 10 ms apart and all
     * at y 0. DragPointView measures the drag from these raw positions.
     */
    private static void drag(View view, float distance) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, distance, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, distance, 0, 0));
    }

    @Test
    public void unreadBadgeShowsCountsAndDraggingItAwayClearsThem() {
        // The badge only counts messages while a user is logged in, so the login comes first.
        TestSupport.login(app);
        MainActivity activity = startMain();
        TextView badge = activity.findViewById(R.id.dpv_main_bottom_message_point);
        assertEquals(View.GONE, badge.getVisibility());
        RongIM.getInstance().onReceived(Conversation.ConversationType.PRIVATE, "2");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // One private message plus 99 group messages makes 100 unread, which the badge caps as
        // 99+.
        for (int i = 0; i < 99; i++) {
            RongIM.getInstance().onReceived(Conversation.ConversationType.GROUP, "1");
        }
        assertEquals("99+", badge.getText().toString());
        // At density 1, a 20 px drag stays under the 50 dp threshold and springs back. A 200 px
        // drag exceeds it, hides the badge and resets the count, so the next message shows 1.
        drag(badge, 20);
        assertEquals(View.VISIBLE, badge.getVisibility());
        drag(badge, 200);
        assertEquals(View.GONE, badge.getVisibility());
        RongIM.getInstance().onReceived(Conversation.ConversationType.PRIVATE, "2");
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void publishExitShowsMyTabAndLoginReloadsTheHomePage() {
        TestSupport.login(app);
        MainActivity activity = startMain();
        BroadcastManager broadcasts = BroadcastManager.getInstance(activity);
        // a broadcast may reach the main looper only after the send returns: wait for its receiver
        broadcasts.sendBroadcast("publish_exit", "");
        TestSupport.waitFor(() -> shown(activity) instanceof MyFragment);
        // Written with commit, which returns only after the write, so the reload triggered by the
        // next broadcast reads Guangzhou.
        app.getSharedPreferences("shopping3573", Context.MODE_PRIVATE).edit().putString("city", "广州市")
                .putString("lat", "23.1").putString("lng", "113.3").commit();
        // A login broadcast with result false brings back the business tab. After 800 ms of looper
        // time the reload shows the stored city.
        broadcasts.sendBroadcast("login", "false");
        TestSupport.waitFor(() -> shown(activity) instanceof BusinessFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TestSupport.waitFor(() -> text(activity, R.id.tv_business_city).equals("广州市"));
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        MainActivity activity = startMain();
        // The first back press is consumed and only shows the press-again toast.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Field last = MainActivity.class.getDeclaredField("lastBackPressTime");
        last.setAccessible(true);
        // Moving the recorded press 2.1 s into the past puts the next press outside the 2 s
        // window. That press counts as a first press again and shows the toast instead of exiting.
        last.setLong(activity, System.currentTimeMillis() - 2100);
        ShadowToast.reset();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // System.exit would end the test JVM. This manager allows every permission check but turns
        // checkExit into a SecurityException that the test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException expected) {
            // The activity is finished before exit is requested, so isFinishing is already true
            // when the exception arrives.
            assertTrue(activity.isFinishing());
        } finally {
            // Cleared in finally so that later tests run without the exit trap.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void activityResultsReachTheShareSdkOnlyForReturningUsers() {
        List<String> events = new ArrayList<>();
        UMShareListener listener = new UMShareListener() {
            public void onStart(SHARE_MEDIA media) {
            }

            public void onResult(SHARE_MEDIA media) {
                events.add("result");
            }

            public void onError(SHARE_MEDIA media, Throwable th) {
            }

            public void onCancel(SHARE_MEDIA media) {
                events.add("cancel");
            }
        };
        // A logged-out MainActivity starts the share flow, and the result delivered to it must not
        // reach the listener, so no events are recorded.
        MainActivity newUser = startMain();
        new ShareAction(newUser).setPlatform(SHARE_MEDIA.WEIXIN).withText("t").setCallback(listener).share();
        shadowOf(newUser).receiveResult(shadowOf(newUser).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertTrue(events.isEmpty());
        // After login, a cancelled result on a fresh MainActivity reaches the listener as exactly
        // one cancel callback.
        TestSupport.login(app);
        MainActivity returning = startMain();
        new ShareAction(returning).setPlatform(SHARE_MEDIA.WEIXIN).withText("t").setCallback(listener).share();
        shadowOf(returning).receiveResult(shadowOf(returning).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        assertEquals(Collections.singletonList("cancel"), events);
    }

    @Test
    public void sha1IsColonSeparatedHexOfTheSigningCertificate() throws Exception {
        // Installs a one-signature certificate and builds the expected string: each SHA-1 byte as
        // two upper-case hex digits, joined by colons.
        byte[] cert = {1, 2, 3, 4};
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(cert)};
        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(cert)) {
            expected.append(expected.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        assertEquals(expected.toString(), MainActivity.sHA1(app));
    }

    @Test
    public void requestsAreSignedWithTheStoredToken() {
        // Without a login, the signed call gets the server's login-required message. After login,
        // the same call returns member 1.
        assertEquals("请先登录", APIRetrofit.getApiWithSign().getUserInfo().blockingFirst().msg);
        TestSupport.login(app);
        assertEquals("1", APIRetrofit.getApiWithSign().getUserInfo().blockingFirst().data.get("member_id"));
    }

    @Test
    public void loginChecksFieldsThenStoresTheUserAndTellsMainActivity() {
        // Each tap on the login button checks one thing in order: an empty phone, then an empty
        // password, then the server's verdict on the credentials.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_login_phone);
        EditText password = login.findViewById(R.id.et_login_password);
        click(login, R.id.btn_login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        password.setText("654321");
        click(login, R.id.btn_login);
        // The server refuses a wrong password asynchronously, and the screen stays open.
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        password.setText("123456");
        click(login, R.id.btn_login);
        // The right password stores the token, the IM token and an IsNew value, then finishes the
        // screen. The first broadcast it sends is login with result false.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("token-1 im-1 not", stored("token") + " " + stored("im_token") + " " + stored("IsNew"));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("login false", sent.getAction() + " " + sent.getStringExtra("result"));
    }
}
