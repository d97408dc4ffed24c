/*
 * Robolectric tests of ChatActivity and ChatListAdapter, run against the test server with a user
 * logged in before each test. One test opens a conversation from the message tab and checks how
 * each kind of message row is filled, previewed and sent. The other opens a group chat and feeds
 * the adapter hand-made messages to check layout choice, map coordinates, voice widths, playback
 * and the empty-message check. Helpers lay the list out at a fixed size, read a TextView in a row,
 * and click a view to catch the activity it starts.
 */
package com.valtanex.shopping3573;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.amap.api.maps.model.LatLng;
import com.valtanex.shopping3573.activity.MainActivity;
import com.valtanex.shopping3573.activity.connection.ChatActivity;
import com.valtanex.shopping3573.adapter.recyclerview.ChatListAdapter;
import com.valtanex.shopping3573.api.Constants;
import com.valtanex.shopping3573.fragment.connection.ChatFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Map;

/** The chat screen opened from the conversation list; ChatListAdapter's rules. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.login(app);
    }

    /**
     * Measures and lays out the list at exactly 1080 by 10000 px so that every row of these short
     * lists is bound. findViewHolderForAdapterPosition returns null for a position that was not
     * laid out.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(1080 | View.MeasureSpec.EXACTLY, 10000 | View.MeasureSpec.EXACTLY);
        rv.layout(0, 0, 1080, 10000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the next activity intent recorded for the application, or null
     * when the click started none.
     */
    private Intent click(View view) {
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void chatFromConversationListShowsEachTypePreviewsAndSends() {
        // The message tab shows ChatFragment instead of the login prompt only because setUp logged
        // a user in.
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.ll_main_bottom_message).performClick();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof ChatFragment);
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.fl_main).getView()
                .findViewById(R.id.rv_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Clicking the first conversation only records an intent. Robolectric builds ChatActivity
        // from it, and the history then loads seven messages.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, click(row(list, 0))).setup().get();
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 7);
        String base = Constants.BASE_URL;
        assertEquals(Arrays.asList(base + "img/chat1.png", base + "img/chat2.png"), ChatActivity.imageList);
        View first = row(rv, 0);
        assertEquals("12-15 10:20 你好，在吗？", text(first, R.id.item_list_time) + " " + text(first, R.id.item_list_title));
        // Voice rows show their length with two apostrophes, as in 10'', video rows show a time
        // such as 00:12, and location rows show the first address line.
        assertEquals("10'' 00:12 深圳市福田区", text(row(rv, 2), R.id.item_list_msg_voice_file) + " "
                + text(row(rv, 5), R.id.item_list_msg_video_file_time) + " "
                + text(row(rv, 6), R.id.item_list_second_userid_msg_location_address_one));

        Intent preview = click(row(rv, 4).findViewById(R.id.item_list_second_userid_msg_image));
        assertEquals(Intent.ACTION_VIEW + " " + base + "img/chat2.png", preview.getAction() + " " + preview.getDataString());
        Intent video = click(row(rv, 5).findViewById(R.id.item_list_msg_video));
        assertEquals("video/* " + base + "video/v1.mp4", video.getType() + " " + video.getData());

        TextView input = chat.findViewById(R.id.et_chat_input);
        // The input is trimmed before it is sent, so the new eighth row shows the text without its
        // spaces, and the field is cleared afterwards.
        input.setText(" 好的 ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 8);
        assertEquals("好的", text(row(rv, 7), R.id.item_list_second_userid_title));
        assertEquals("", input.getText().toString());
    }

    /**
     * Builds one immutable message map with a zero time and group id. The send_type value picks
     * which side's layout a row uses.
     */
    private static Map<String, String> msg(String sendType, String msgType, String content, String fileTime) {
        return Map.of("add_time", "0", "send_type", sendType, "msg_type", msgType, "content", content,
                "group_id", "0", "file_time", fileTime);
    }

    /**
     * Reads the camera target of a row's map view as lat,lng; a map whose camera was never moved
     * reports 0.0,0.0.
     */
    private static String target(View row, int mapId) {
        LatLng t = ((TextureMapView) row.findViewById(mapId)).getMap().getCameraPosition().target;
        return t.latitude + "," + t.longitude;
    }

    @Test
    public void adapterRulesAndEmptyMessageRefused() {
        // friend_id 0 with group_id 1 opens a group chat. Its rows show the sender's name and load
        // an avatar asynchronously.
        Intent intent = new Intent(app, ChatActivity.class).putExtra("friend_id", "0").putExtra("group_id", "1");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("王五", text(row(rv, 1), R.id.group_user_name));
        // The holder and its avatar view are kept so that the rebinding below can be checked on
        // the same views.
        BaseViewHolder holder = (BaseViewHolder) rv.findViewHolderForAdapterPosition(1);
        ImageView avatar = holder.itemView.findViewById(R.id.item_list_image);
        TestSupport.waitFor(() -> avatar.getDrawable() != null);

        ChatListAdapter adapter = (ChatListAdapter) rv.getAdapter();
        // Four messages: two locations written as lat, lng, address one, address two, one of them
        // with a coordinate that is not a number, and two voices with file times 30 and 12s.
        adapter.setNewData(Arrays.asList(msg("2", "4", " 31.2, 121.4 ,A,B", ""), msg("1", "4", "x,121.4,C", ""),
                msg("1", "2", "", "30"), msg("2", "2", "", "12s")));
        // re-bound with a message that has no avatar, the holder drops the old one
        adapter.bindViewHolder(holder, 0);
        assertNull(avatar.getDrawable());
        // Spaces around the coordinates are ignored, so " 31.2, 121.4 " moves the camera to
        // 31.2,121.4 and the address lines read A and B.
        View located = row(rv, 0);
        assertEquals("31.2,121.4 A B", target(located, R.id.item_list_msg_location_data) + " "
                + text(located, R.id.item_list_msg_location_address_one) + " "
                + text(located, R.id.item_list_msg_location_address_two));
        // send_type "1" shows the second layout only; a bad coordinate leaves the camera alone
        View bad = row(rv, 1);
        assertEquals(View.VISIBLE + " " + View.GONE, bad.findViewById(R.id.item_list_second_userid_ll).getVisibility()
                + " " + bad.findViewById(R.id.item_list_ll).getVisibility());
        // For this content the first address line also comes out empty.
        assertEquals("0.0,0.0 ", target(bad, R.id.item_list_second_userid_msg_location_data) + " "
                + text(bad, R.id.item_list_second_userid_msg_location_address_one));
        // Voice bubble widths are set in dp and converted with the density: a file time of 30
        // gives 110 dp, and 12s gives 20 dp.
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals((int) (110 * density),
                row(rv, 2).findViewById(R.id.item_list_second_userid_msg_voice_file).getLayoutParams().width);
        assertEquals((int) (20 * density), row(rv, 3).findViewById(R.id.item_list_msg_voice_file).getLayoutParams().width);
        // a tap on a voice does not hold the screen while the player prepares
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(""), new ShadowMediaPlayer.MediaInfo(3000, 500));
        long now = SystemClock.uptimeMillis();
        row(rv, 3).findViewById(R.id.item_list_msg_voice).performClick();
        assertEquals(now, SystemClock.uptimeMillis());

        TextView input = chat.findViewById(R.id.et_chat_input);
        // Text made only of spaces counts as empty once it is trimmed.
        input.setText("   ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        // refused before any server call: the toast is already there without idling
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
    }
}
