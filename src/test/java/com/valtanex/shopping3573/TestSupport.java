package com.valtanex.shopping3573;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtanex.shopping3573.activity.MainActivity;
import com.valtanex.shopping3573.api.Constants;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** What every test shares: the stand-in server, a signed-in user and waiting for server answers. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in server (once) and puts its data back to the seed; call it in @Before. */
    public static void startServer() {
        ShopServer.start();
        ShopServer.reset();
        // Another user's token, so that the app's next connect starts an empty IM store.
        RongIM.connect("test-reset", new RongIMClient.ConnectCallback() {
            public void onTokenIncorrect() {
            }

            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** Stores what LoginActivity stores for seed user 1 (phone 13800000001). */
    public static void login(Context ctx) {
        ctx.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("token", "token-1").putString("im_token", "im-1").putString("member_id", "1")
                .putBoolean("login_flag", true).putString("IsNew", "not").commit();
    }

    public static MainActivity startMain() {
        return startMain(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** MainActivity once the server's tab labels have arrived. */
    public static MainActivity startMain(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        waitFor(() -> text(activity, R.id.tv_main_bottom_my).length() > 0);
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then runs what the click posted (the publish sheet's 400 ms, ButterKnife's debounce). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The texts of the TextViews under v, each followed by "|". */
    public static String texts(View v) {
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /**
     * Runs the paused main looper until the condition holds: server answers come over real HTTP
     * on io threads and are posted to the main looper. Fails after about 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met within 10 s");
    }
}
