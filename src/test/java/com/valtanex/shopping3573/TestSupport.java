package com.valtanex.shopping3573;

import android.content.Context;
import android.os.Looper;

import com.valtanex.shopping3573.api.Constants;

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
