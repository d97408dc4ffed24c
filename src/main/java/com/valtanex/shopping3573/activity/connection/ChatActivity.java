/*
 * Chat screen, set up in initData: it reads the conversation ids, sets up the message list and the
 * expression grid, and starts two separate loads. Loaded messages pass through showMessages, which
 * numbers the images into the shared static imageList before display. send appends the server's
 * copy of each new message. The expression grid only edits the input, and the expression button
 * shows or hides the grid.
 */
package com.valtanex.shopping3573.activity.connection;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.adapter.recyclerview.ChatExpressionAdapter;
import com.valtanex.shopping3573.adapter.recyclerview.ChatListAdapter;
import com.valtanex.shopping3573.api.APIRetrofit;
import com.valtanex.shopping3573.api.Api;
import com.valtanex.shopping3573.api.RxHelper;
import com.valtanex.shopping3573.base.BaseActivity;
import com.valtanex.shopping3573.base.BaseApplication;
import com.valtanex.shopping3573.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One conversation (extras "friend_id", "group_id", "name"): its messages, an expression panel and
 * a text input that sends.
 */
public class ChatActivity extends BaseActivity {

    /**
     * The conversation's image URLs in message order; each image message's "images_position" is
     * its index here (ChatListAdapter previews from it).
     */
    public static List<String> imageList = new ArrayList<>();

    /**
     * The shared signed Api: each call here gets the token, timestamp and sign fields.
     */
    private final Api api = APIRetrofit.getApiWithSign();
    private String friendId;
    private String groupId;
    private RecyclerView rvChat;
    private RecyclerView rvExpression;
    private EditText etInput;
    private ChatListAdapter adapter;
    private ChatExpressionAdapter expressionAdapter;

    /**
     * Plays a video message with the system player.
     */
    public static void startVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // Started from the application context, which is not an activity, so NEW_TASK is needed to
        // launch the player.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initTitle() {
        initTitleBar(getIntent().getStringExtra("name"));
    }

    @Override
    protected void initData() {
        friendId = getIntent().getStringExtra("friend_id");
        groupId = getIntent().getStringExtra("group_id");
        rvChat = findViewById(R.id.rv_chat);
        rvExpression = findViewById(R.id.rv_chat_expression);
        etInput = findViewById(R.id.et_chat_input);

        LinearLayoutManager chatLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation at the bottom, next to the input.
        chatLayoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(chatLayoutManager);
        adapter = new ChatListAdapter(this, new ArrayList<>());
        rvChat.setAdapter(adapter);

        // Six expressions per row.
        rvExpression.setLayoutManager(new GridLayoutManager(this, 6));
        expressionAdapter = new ChatExpressionAdapter(this, new ArrayList<>());
        // The clicked item's expression_character goes in at the cursor.
        expressionAdapter.setOnItemClickListener((a, view, position) ->
                insertExpression(expressionAdapter.getData().get(position).get("expression_character")));
        rvExpression.setAdapter(expressionAdapter);

        findViewById(R.id.tv_chat_expression).setOnClickListener(v -> rvExpression.setVisibility(
                rvExpression.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.tv_chat_send).setOnClickListener(v -> send());

        // The two requests run separately: either may finish first, and a failure of one does not
        // stop the other's list.
        RxHelper.handleObservable(api.getChatMessageList(friendId, groupId), this::showMessages, "");
        RxHelper.handleObservable(api.getExpressionList(), expressionAdapter::setNewData, "");
    }

    /**
     * Collects the image messages' URLs into imageList and gives each its index there, then shows
     * the list at its last message.
     */
    private void showMessages(List<Map<String, String>> messages) {
        // imageList is static, so it is reset on each load. Otherwise entries from an earlier
        // conversation would stay ahead of these and shift the indexes.
        imageList.clear();
        for (Map<String, String> message : messages) {
            String type = message.get("msg_type");
            // Only msg_type "3" or "5" with file_type "images" counts. Example: [text, image A,
            // image B] gives A an images_position of "0" and B "1", with imageList [A, B]. Writing
            // the position needs maps that accept put.
            if (("3".equals(type) || "5".equals(type)) && "images".equals(message.get("file_type"))) {
                message.put("images_position", String.valueOf(imageList.size()));
                imageList.add(message.get("content"));
            }
        }
        adapter.setNewData(messages);
        // Jumps to the newest message once the list is set.
        rvChat.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void insertExpression(String character) {
        // getSelectionStart is -1 when the field has no cursor; clamping to 0 then inserts at the
        // start.
        etInput.getText().insert(Math.max(etInput.getSelectionStart(), 0), character);
    }

    private void send() {
        String text = etInput.getText().toString().trim();
        if (text.isEmpty()) {
            toast(R.string.chat_empty_message);
            return;
        }
        // The input is cleared only on success, so a failed send keeps the typed text. The added
        // item is the server's reply map.
        RxHelper.handleObservable(api.sendMessage(friendId, groupId, text), message -> {
            adapter.addData(message);
            etInput.setText("");
            rvChat.scrollToPosition(adapter.getItemCount() - 1);
        }, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the end of the screen on to the adapter after the base class has unbound views.
        adapter.onDestroy();
    }
}
