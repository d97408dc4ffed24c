package com.valtanex.shopping3573;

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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.valtanex.shopping3573.activity.MainActivity;
import com.valtanex.shopping3573.activity.TopLineActivity;
import com.valtanex.shopping3573.activity.user.FaTieActivity;
import com.valtanex.shopping3573.receiver.connection.BroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The home, publish, article and camp screens (J11, J13-J16) as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class HomePublishTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The texts of every TextView under v, each followed by "|". */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The main screen once the server's tab setup has arrived. */
    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> "发布".contentEquals(((TextView) a.findViewById(R.id.tv_main_bottom_publish)).getText()));
        return a;
    }

    /** The list of the tab shown, once the server's items are in it and laid out. */
    private static ViewGroup loaded(MainActivity a) {
        TestSupport.waitFor(() -> a.findViewById(R.id.rv_list) != null
                && ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter() != null);
        settle();
        return a.findViewById(R.id.rv_list);
    }

    private static MainActivity publishSheet() {
        MainActivity a = start();
        a.findViewById(R.id.ll_main_bottom_publish).performClick();
        settle();
        return a;
    }

    /** The main screen after a location fix in Shenzhen has loaded its home page. */
    private static MainActivity home() {
        MainActivity a = start();
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(0);
        fix.setCity("深圳市");
        fix.setProvince("广东省");
        a.onLocationChanged(fix);
        TestSupport.waitFor(() -> "深圳市".contentEquals(((TextView) a.findViewById(R.id.tv_business_city)).getText()));
        settle();
        return a;
    }

    @Test
    public void forumPostOfKindProvideOpensTopLineWithPublishProvide() {
        TestSupport.login(app);
        MainActivity a = publishSheet();
        a.findViewById(R.id.ll_publish_forum).performClick();
        Intent faTie = shadowOf(a).getNextStartedActivity();
        assertEquals(FaTieActivity.class.getName(), faTie.getComponent().getClassName());
        FaTieActivity f = Robolectric.buildActivity(FaTieActivity.class, faTie).setup().get();
        ((RadioGroup) f.findViewById(R.id.rg_publish_kind)).getChildAt(2).performClick();
        ((EditText) f.findViewById(R.id.et_publish_title)).setText("收购二手书");
        ((EditText) f.findViewById(R.id.et_publish_content)).setText("大量收购");
        f.findViewById(R.id.btn_publish_submit).performClick();
        TestSupport.waitFor(f::isFinishing);
        settle();
        Intent topLine = shadowOf(a).getNextStartedActivity();
        assertEquals(TopLineActivity.class.getName(), topLine.getComponent().getClassName());
        assertEquals("publish_provide", topLine.getStringExtra("publish_flag"));
        a.findViewById(R.id.ll_main_bottom_business).performClick();
        assertNull(a.findViewById(R.id.ll_publish_forum));
    }

    @Test
    public void faTieSuccessIsIgnoredUnlessTheForumChoiceWasLast() {
        MainActivity a = publishSheet();
        a.findViewById(R.id.ll_publish_forum).performClick();
        a.findViewById(R.id.ll_publish_demand).performClick();
        shadowOf(a).clearNextStartedActivities();
        BroadcastManager.getInstance(a).sendBroadcast("FA_TIE_SUCCESS", "1");
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void homePageShowsTheServersStoreClasses() {
        assertTrue(texts(home().findViewById(R.id.rv_business_top_tab)).equals("海鲜|茶饮|电影|"));
    }

    @Test
    public void shareResultShowsInviteAgainPopupWhoseIconSharesThePosterAgain() {
        TestSupport.login(app);
        MainActivity a = home();
        a.findViewById(R.id.tv_business_share).performClick();
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.ll_share_we_chat).performClick();
        assertFalse(picker.isShowing());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        PopupWindow invite = shadowOf(app).getLatestPopupWindow();
        assertTrue(invite.isShowing());
        Spanned title = (Spanned) ((TextView) invite.getContentView().findViewById(R.id.tv_title)).getText();
        StringBuilder red = new StringBuilder();
        for (ForegroundColorSpan span : title.getSpans(0, title.length(), ForegroundColorSpan.class)) {
            assertEquals(0xFFF95559, span.getForegroundColor());
            red.append(title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)));
        }
        assertEquals("不同翻倍", red.toString());
        Spanned content = (Spanned) ((TextView) invite.getContentView().findViewById(R.id.tv_content)).getText();
        assertEquals("深圳专享优惠券，立即领取**分享1次获得10元现金红包", content.toString());
        assertEquals(2, content.getSpans(0, content.length(), ForegroundColorSpan.class).length);
        invite.getContentView().findViewById(R.id.iv_we_chat).performClick();
        assertFalse(invite.isShowing());
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("img/poster_sz.png"));
    }

    @Test
    public void publishTabWithoutAllowShowListsTheServersArticles() {
        MainActivity a = start();
        Map<String, String> setup = new HashMap<>();
        setup.put("isAllowShow", "NO");
        a.callTelSuccess(setup);
        a.findViewById(R.id.ll_main_bottom_publish).performClick();
        assertTrue(texts(loaded(a)).startsWith("冬季新品上市|新品全场八折，限时抢购|会员积分指南|"));
    }

    @Test
    public void campsFillTwoColumnsWithTheirSidePaddings() {
        MainActivity a = start();
        a.findViewById(R.id.ll_main_bottom_connection).performClick();
        ViewGroup list = loaded(a);
        float d = a.getResources().getDisplayMetrics().density;
        View left = list.getChildAt(0), right = list.getChildAt(1);
        assertEquals(left.getTop(), right.getTop());
        assertEquals("创业交流营|摄影爱好者|", texts(left) + texts(right));
        assertEquals((int) (15 * d) + " " + (int) (8 * d), left.getPaddingLeft() + " " + left.getPaddingRight());
        assertEquals((int) (7 * d) + " " + (int) (15 * d), right.getPaddingLeft() + " " + right.getPaddingRight());
    }

    @Test
    public void publishScreenChecksEmptyFieldsBeforePublishing() {
        TestSupport.login(app);
        Intent intent = new Intent(app, TopLineActivity.class).putExtra("publish_flag", "publish_task");
        TopLineActivity t = Robolectric.buildActivity(TopLineActivity.class, intent).setup().get();
        assertEquals("任务", ((TextView) t.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) t.findViewById(R.id.et_publish_title)).setText("招募志愿者");
        t.findViewById(R.id.btn_publish_submit).performClick();
        settle();
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());
        ((EditText) t.findViewById(R.id.et_publish_content)).setText("周末社区活动");
        t.findViewById(R.id.btn_publish_submit).performClick();
        TestSupport.waitFor(t::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
