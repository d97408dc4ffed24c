/*
 * Drives MainActivity's my tab under Robolectric, against a server reset to its seed data and with
 * seed user 1 stored as signed in. setUp needs a fixed order: start the server, store the login,
 * launch the activity, then switch to the my tab. It then waits until the payment count and the
 * name have text, and only after that looks up the MyFragment. Each test reads TextViews by id and
 * acts through the fragment's or the activity's click handler. Server answers arrive on the main
 * looper, so every check that needs one goes through TestSupport.waitFor.
 */
package com.valtanex.shopping3573;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.TextView;

import com.valtanex.shopping3573.activity.MainActivity;
import com.valtanex.shopping3573.api.Constants;
import com.valtanex.shopping3573.fragment.main.BusinessFragment;
import com.valtanex.shopping3573.fragment.main.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The my tab as MainActivity shows it after a login. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Shared by setUp's login, which writes its preferences, and by the copy test, which reads its
     * clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private MyFragment fragment;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Passes the view straight to the fragment's handler, as tab does for the activity,
        // instead of going through performClick.
        fragment.onViewClicked(activity.findViewById(id));
    }

    /** A bottom tab, past the debouncer (whose re-enable post dies with a test's looper). */
    private void tab(int id) {
        activity.onViewClicked(activity.findViewById(id));
    }

    /** Opens the my tab and waits for seed user 1's header and counts. */
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login(app);
        activity = TestSupport.startMain();
        tab(R.id.ll_main_bottom_my);
        // The null check must come first: the && stops before text() casts a view that is not in
        // the hierarchy yet. The tab's views can be missing until the fragment has been added.
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_my_fragment_pay) != null && !text(R.id.tv_my_fragment_pay).isEmpty() && !text(R.id.tv_my_fragment_name).isEmpty());
        // Looked up only after the wait, when the fragment is surely in the manager; get() throws
        // NoSuchElementException if no MyFragment is found.
        fragment = (MyFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get();
    }

    @Test
    public void showsUserAndOrdersAndOpensEntryPage() {
        // These are seed user 1's values: name, 100 points, invite code ZS3573, 2 orders to pay
        // and 3 to evaluate.
        assertEquals("张三", text(R.id.tv_my_fragment_name));
        assertEquals("100", text(R.id.tv_my_fragment_integral));
        assertTrue(text(R.id.tv_my_fragment_invite).contains("ZS3573"));
        assertEquals("2", text(R.id.tv_my_fragment_pay));
        assertEquals("3", text(R.id.tv_my_fragment_evaluate));

        activity.findViewById(R.id.rl_my_fragment_wallet).performClick();
        // waitFor idles the looper once before it checks, so a condition that is always true gives
        // exactly one idle.
        TestSupport.waitFor(() -> true); // idles: the debouncer re-enables
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constants.BASE_URL + "page/wallet", intent.getDataString());
    }

    @Test
    public void revisitAfterBusinessTabReloads() {
        ((TextView) activity.findViewById(R.id.tv_my_fragment_pay)).setText("");
        tab(R.id.ll_main_bottom_business);
        tab(R.id.ll_main_bottom_my);
        TestSupport.waitFor(() -> "2".equals(text(R.id.tv_my_fragment_pay)));
    }

    @Test
    public void signInOncePerDay() {
        click(R.id.tv_my_fragment_sign_in);
        // The first sign-in raises the points from 100 to 105.
        TestSupport.waitFor(() -> "105".equals(text(R.id.tv_my_fragment_integral)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        // A second sign-in on the same day shows a different toast. Waiting on that toast, then
        // checking that the points are still 105, proves nothing was added.
        click(R.id.tv_my_fragment_sign_in);
        TestSupport.waitFor(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("105", text(R.id.tv_my_fragment_integral));
    }

    @Test
    public void shopCartShowsBusinessTab() {
        click(R.id.rl_my_fragment_shop_cart);
        // The cart click hides this fragment, and the business fragment must then be the one that
        // is not hidden.
        TestSupport.waitFor(fragment::isHidden);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BusinessFragment && !f.isHidden()));
    }

    @Test
    public void copyPutsInviteCodeOnClipboard() {
        // There is no waitFor here: the test expects the clip and the toast to be set during the
        // click itself.
        click(R.id.tv_my_fragment_copy);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("ZS3573", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
