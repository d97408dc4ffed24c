/*
 * Robolectric tests of MainActivity's publish, business and connection tabs, FaTieActivity and
 * TopLineActivity against the test server, with location and camera permissions granted before
 * each test. Helpers advance the main looper by 500 ms to run delayed work, read plain or red-span
 * text, wait for a tab's list to get its adapter, and build a main screen whose Shenzhen fix has
 * loaded the home page. Each test then drives taps, broadcasts and activity results, and checks
 * the popups, started intents and list contents that follow.
 */
package com.valtanex.shopping3573;

import static com.valtanex.shopping3573.TestSupport.click;
import static com.valtanex.shopping3573.TestSupport.startMain;
import static com.valtanex.shopping3573.TestSupport.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.valtanex.shopping3573.activity.MainActivity;
import com.valtanex.shopping3573.activity.TopLineActivity;
import com.valtanex.shopping3573.activity.user.FaTieActivity;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** The home, publish, article and camp screens as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class HomePublishTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    /** Runs posted work: the sheet's 400 ms delay, layout, broadcasts, ButterKnife's debounce. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The parts of v's text in the red #F95559, joined. */
    private static String red(View v) {
        // Walks every ForegroundColorSpan and keeps only text whose colour is exactly ARGB
        // 0xFFF95559. Several red parts come back joined with nothing between them.
        Spanned s = (Spanned) ((TextView) v).getText();
        StringBuilder red = new StringBuilder();
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            red.append(span.getForegroundColor() == 0xFFF95559 ? s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)) : "");
        }
        return red.toString();
    }

    /** The tab's list once the server's items are in it. */
    private static ViewGroup list(MainActivity a) {
        // Polls until the list exists and has an adapter, then settles so the server's items are
        // bound before the caller reads them.
        TestSupport.waitFor(() -> a.findViewById(R.id.rv_list) != null
                && ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter() != null);
        settle();
        return a.findViewById(R.id.rv_list);
    }

    /** The main screen once a fix in Shenzhen has loaded its home page. */
    private static MainActivity home() {
        MainActivity a = startMain();
        // No coordinates are set; the caller only waits for the city label to appear before
        // settling.
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(0);
        fix.setCity("深圳市");
        a.onLocationChanged(fix);
        TestSupport.waitFor(() -> text(a.findViewById(R.id.tv_business_city)).equals("深圳市"));
        settle();
        return a;
    }

    @Test
    public void forumPostOpensTopLineOfItsKindOnlyWhenTheForumChoiceWasLast() {
        TestSupport.login(app);
        // The controller is kept so that the test can destroy the activity at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = startMain(main);
        // leaving the tab before the sheet's delayed show leaves no sheet behind
        a.findViewById(R.id.ll_main_bottom_publish).performClick();
        // idle runs only work that is already due, not the sheet's 400 ms delayed show, so the tab
        // switch below happens before the sheet would appear.
        shadowOf(Looper.getMainLooper()).idle();
        click(a, R.id.ll_main_bottom_business);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.rl_publish_container)).getChildCount());
        click(a, R.id.ll_main_bottom_publish);
        // Forum, then demand: demand is the last choice, so the success broadcast below must start
        // nothing.
        click(a, R.id.ll_publish_forum);
        click(a, R.id.ll_publish_demand);
        // Drops the intents started by the taps, so the null check sees only what the broadcast
        // starts.
        shadowOf(a).clearNextStartedActivities();
        BroadcastManager.getInstance(a).sendBroadcast("FA_TIE_SUCCESS", "1");
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.ll_publish_forum);
        // Choosing forum last leads to FaTieActivity. The test picks the third kind button, then
        // fills in the title and content.
        FaTieActivity f = Robolectric.buildActivity(FaTieActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((RadioGroup) f.findViewById(R.id.rg_publish_kind)).getChildAt(2).performClick();
        ((EditText) f.findViewById(R.id.et_publish_title)).setText("收购二手书");
        ((EditText) f.findViewById(R.id.et_publish_content)).setText("大量收购");
        click(f, R.id.btn_publish_submit);
        TestSupport.waitFor(f::isFinishing);
        settle();
        // After the post finishes, MainActivity opens TopLineActivity with publish_provide, the
        // flag this test expects for the third kind.
        Intent topLine = shadowOf(a).getNextStartedActivity();
        assertEquals(TopLineActivity.class.getName(), topLine.getComponent().getClassName());
        assertEquals("publish_provide", topLine.getStringExtra("publish_flag"));
        // a closed main screen leaves no receiver that still acts on it
        main.destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("FA_TIE_SUCCESS")));
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("login")));
    }

    @Test
    public void shareResultShowsInviteAgainPopupWhoseIconSharesThePosterAgain() {
        TestSupport.login(app);
        MainActivity a = home();
        // The share button shows a picker popup. Choosing WeChat closes the picker and starts the
        // share, and the test then delivers its OK result.
        click(a, R.id.tv_business_share);
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.ll_share_we_chat).performClick();
        assertFalse(picker.isShowing());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        // The OK result opens the invite popup, whose title and content mix plain and red text.
        PopupWindow invite = shadowOf(app).getLatestPopupWindow();
        View root = invite.getContentView();
        assertTrue(invite.isShowing());
        assertEquals("不同翻倍", red(root.findViewById(R.id.tv_title)));
        // The city appears as its first character followed by two asterisks.
        assertEquals("深**分享1次获得10元现金红包", text(root.findViewById(R.id.tv_content)));
        assertEquals("110元", red(root.findViewById(R.id.tv_content)));
        // Tapping the WeChat icon closes the invite popup and starts an intent that wraps the send
        // intent in EXTRA_INTENT, with text ending in the poster path.
        root.findViewById(R.id.iv_we_chat).performClick();
        assertFalse(invite.isShowing());
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("img/poster_sz.png"));
    }

    @Test
    public void publishTabWithoutAllowShowListsTheServersArticles() {
        MainActivity a = startMain();
        // Setup data with isAllowShow set to NO makes the publish tab list the server's articles.
        a.applySetup(Collections.singletonMap("isAllowShow", "NO"));
        click(a, R.id.ll_main_bottom_publish);
        assertTrue(texts(list(a)).startsWith("冬季新品上市|新品全场八折，限时抢购|会员积分指南|"));
    }

    @Test
    public void campsFillTwoColumnsWithTheirSidePaddings() {
        MainActivity a = startMain();
        click(a, R.id.ll_main_bottom_connection);
        ViewGroup list = list(a);
        // The first two children are the two camps, placed side by side on one row.
        View left = list.getChildAt(0), right = list.getChildAt(1);
        assertEquals(left.getTop(), right.getTop());
        assertEquals("创业交流营|摄影爱好者|", texts(left) + texts(right));
        // Density 1 (Robolectric's default mdpi): the paddings in px equal the dp values.
        assertEquals("15 8 7 15", left.getPaddingLeft() + " " + left.getPaddingRight() + " "
                + right.getPaddingLeft() + " " + right.getPaddingRight());
    }

    @Test
    public void publishScreenChecksEmptyFieldsBeforePublishing() {
        TopLineActivity t = Robolectric.buildActivity(TopLineActivity.class,
                new Intent(app, TopLineActivity.class).putExtra("publish_flag", "publish_task")).setup().get();
        // The publish_task flag sets the title to the task kind. A title without content is
        // refused with a toast, and the screen stays open.
        assertEquals("任务", text(t.findViewById(R.id.tv_title)));
        ((EditText) t.findViewById(R.id.et_publish_title)).setText("招募志愿者");
        click(t, R.id.btn_publish_submit);
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
    }
}
