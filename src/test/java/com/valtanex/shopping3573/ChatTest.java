package com.valtanex.shopping3573;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** J17: the chat screen opened from the conversation list, and ChatListAdapter's rules. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login(app);
    }

    /** Lays the list out tall enough for every row to be bound, then returns row position. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent clickAndGetStarted(View view) {
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void chatOpenedFromConversationsShowsEachTypePreviewsAndSends() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ((TextView) main.findViewById(R.id.tv_main_bottom_message)).length() > 0);
        main.findViewById(R.id.ll_main_bottom_message).performClick();
        ChatFragment fragment = (ChatFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatFragment).findFirst().get();
        RecyclerView conversations = fragment.getView().findViewById(R.id.rv_message_list);
        TestSupport.waitFor(() -> conversations.getAdapter().getItemCount() == 2);
        assertEquals("[位置]", text(row(conversations, 0), R.id.tv_item_message_content));
        Intent intent = clickAndGetStarted(row(conversations, 0));
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("李四", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 7);
        String base = Constants.BASE_URL;
        assertEquals(Arrays.asList(base + "img/chat1.png", base + "img/chat2.png"), ChatActivity.imageList);

        View text = row(rv, 0);
        assertEquals("12-15 10:20", text(text, R.id.item_list_time));
        assertTrue(shown(text, R.id.item_list_msg_text) && !shown(text, R.id.item_list_second_userid_ll));
        assertEquals("你好，在吗？", text(text, R.id.item_list_title));
        assertTrue(!shown(text, R.id.group_user_name) && !shown(row(rv, 1), R.id.item_list_time));
        assertEquals("在的，有什么事？", text(row(rv, 1), R.id.item_list_second_userid_title));
        assertEquals("10''", text(row(rv, 2), R.id.item_list_msg_voice_file));
        assertTrue(shown(row(rv, 5), R.id.item_list_msg_video));
        assertEquals("00:12", text(row(rv, 5), R.id.item_list_msg_video_file_time));

        // each image opens the preview at its own index; the video goes to the system player
        Intent preview = clickAndGetStarted(row(rv, 4).findViewById(R.id.item_list_second_userid_msg_image));
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals(base + "img/chat2.png", preview.getDataString());
        assertEquals(base + "img/chat1.png",
                clickAndGetStarted(row(rv, 3).findViewById(R.id.item_list_msg_image)).getDataString());
        Intent video = clickAndGetStarted(row(rv, 5).findViewById(R.id.item_list_msg_video));
        assertEquals("video/*", video.getType());
        assertEquals(base + "video/v1.mp4", video.getDataString());

        TextView input = chat.findViewById(R.id.et_chat_input);
        input.setText(" 好的 ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 8);
        assertEquals("好的", text(row(rv, 7), R.id.item_list_second_userid_title));
        assertEquals("", input.getText().toString());
    }

    private static Map<String, String> msg(String sendType, String msgType, String content, String fileTime) {
        Map<String, String> m = new HashMap<>();
        m.put("add_time", "0");
        m.put("send_type", sendType);
        m.put("msg_type", msgType);
        m.put("content", content);
        m.put("group_id", "0");
        m.put("member_avatar", "");
        m.put("friend_id", "2");
        m.put("file_type", "");
        m.put("file_time", fileTime);
        return m;
    }

    private static String target(View row, int mapId) {
        LatLng t = ((TextureMapView) row.findViewById(mapId)).getMap().getCameraPosition().target;
        return t.latitude + "," + t.longitude;
    }

    @Test
    public void adapterRulesAndEmptyMessageRefused() {
        Intent intent = new Intent(app, ChatActivity.class).putExtra("friend_id", "0")
                .putExtra("group_id", "1").putExtra("name", "购物交流群");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("王五", text(row(rv, 1), R.id.group_user_name));

        ChatListAdapter adapter = (ChatListAdapter) rv.getAdapter();
        adapter.setNewData(Arrays.asList(msg("2", "4", " 31.2, 121.4 ,A,B", ""), msg("1", "4", "x,121.4,C,D", ""),
                msg("2", "4", "31.2,121.4", ""), msg("1", "2", "", "30"), msg("2", "2", "", "12s")));
        View located = row(rv, 0);
        assertEquals("31.2,121.4", target(located, R.id.item_list_msg_location_data));
        assertEquals("A", text(located, R.id.item_list_msg_location_address_one));
        assertEquals("B", text(located, R.id.item_list_msg_location_address_two));
        // a bad coordinate leaves the camera where it was, the addresses are still written
        View bad = row(rv, 1);
        assertTrue(shown(bad, R.id.item_list_second_userid_ll) && !shown(bad, R.id.item_list_ll));
        assertEquals("0.0,0.0", target(bad, R.id.item_list_second_userid_msg_location_data));
        assertEquals("C", text(bad, R.id.item_list_second_userid_msg_location_address_one));
        assertEquals("", text(row(rv, 2), R.id.item_list_msg_location_address_one));
        float density = chat.getResources().getDisplayMetrics().density;
        assertEquals((int) (110 * density),
                row(rv, 3).findViewById(R.id.item_list_second_userid_msg_voice_file).getLayoutParams().width);
        assertEquals((int) (20 * density), row(rv, 4).findViewById(R.id.item_list_msg_voice_file).getLayoutParams().width);

        TextView input = chat.findViewById(R.id.et_chat_input);
        input.setText("   ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> true);
        assertEquals(5, adapter.getItemCount());
    }
}
