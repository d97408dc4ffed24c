/*
 * Binds each chat message, held as a map of string fields, into one recycler row and shows it on
 * one of two sides: the first layout when send_type is "2", the second for any other value. Within
 * a side, msg_type chooses a single panel (voice, image or video, location, or text for every
 * other value) after all five panels are hidden. Voice rows share one MediaPlayer through
 * startPlay and stopPlay. Location rows create a map view per bind and keep it in mapViews for
 * onDestroy, and they pass the row's map, view and coordinates to addMarkerAndZoom through the
 * fields mapView, aMap and latLng, so convert must set those before calling it. Image previews and
 * video playback go through static members of ChatActivity.
 */
package com.valtanex.shopping3573.adapter.recyclerview;

import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.shinichi.library.ImagePreview;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.activity.connection.ChatActivity;
import com.valtanex.shopping3573.activity.connection.UserDetailActivity;
import com.valtanex.shopping3573.api.Constants;
import com.valtanex.shopping3573.utils.GlideRoundTransform;
import com.valtanex.shopping3573.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Row adapter over message maps; the two camera callbacks it implements are empty, so camera
 * changes have no effect here.
 */
public class ChatListAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> implements AMap.OnCameraChangeListener {

    /**
     * Null while nothing is prepared or playing; startPlay keeps at most one player alive by
     * releasing the previous one first.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Map view of the location row bound most recently; convert sets it just before
     * addMarkerAndZoom reads it.
     */
    private TextureMapView mapView;
    /**
     * Every map view set up in convert, collected so onDestroy can destroy each one; a view is
     * added again each time a location row is bound.
     */
    private List<TextureMapView> mapViews = new ArrayList<>();
    /**
     * Raw content strings of location messages in the order their rows were bound; entries are
     * only ever added.
     */
    private List<String> mapContents = new ArrayList<>();
    private boolean pending = false;
    private ValueAnimator animator = null;
    /**
     * Coordinates of the location message being bound, read by addMarkerAndZoom.
     */
    private LatLng latLng = null;
    /**
     * Marker most recently added by addMarkerAndZoom; convert sets its icon right after the call.
     */
    private Marker marker;
    /**
     * A no-argument Handler runs on the looper of the thread that creates the adapter; here it
     * delays the zoom animation.
     */
    private Handler handler = new Handler();
    /**
     * Decoded once per adapter and shared by every marker it places.
     */
    private BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_usecarnow_position_succeed);
    private static final String TAG = "MainActivity";
    public static RegeocodeAddress mRegeocodeAddress;
    private GeocodeSearch geocodeSearch;
    private String address;
    /**
     * Map of the location row being bound, read by addMarkerAndZoom; package-private, unlike the
     * other fields.
     */
    AMap aMap;



    /**
     * The context argument is not stored here; every row inflates item_chat_details_layout and the
     * list is handed to the base adapter.
     */
    public ChatListAdapter(Context context, List<Map<String,String>> data) {
        super(R.layout.item_chat_details_layout, data);
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkerAndZoom() {
        // Needs latLng and aMap already set by convert for the current row.
        MarkerOptions options = new MarkerOptions().position(latLng).icon(icon);
        marker = aMap.addMarker(options);
        // Fixes the marker at the centre pixel of the map view rather than at a geographic point,
        // once the view is laid out and has its width and height.
        Marker pinned = marker;
        TextureMapView view = mapView;
        view.post(() -> pinned.setPositionByPixels(view.getWidth() / 2, view.getHeight() / 2));
        // The map is taken before posting, so the runnable zooms this row's map.
        AMap map = aMap;
        // After one second the camera animates from the zoom 15 set by moveMapTo up to zoom 17,
        // over 1000 ms; both completion callbacks are empty.
        handler.postDelayed(() -> {
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17);
            map.animateCamera(cameraUpdate, 1000, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        }, 1000);

    }

    /**
     * Clearing first removes markers left from an earlier bind of a recycled map view; any
     * exception is printed and swallowed, so binding carries on without the camera move.
     */
    private void clearAndMoveCamera(AMap aMap, Double latitude, Double longitude) {
        try {
            aMap.clear();
            moveMapTo(aMap, latitude, longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置地图位置到
     */
    private void moveMapTo(AMap aMap, Double latitude, Double longitude) {
        // Jumps without animation to the point at zoom 15; latitude comes first, matching the
        // order of the LatLng constructor.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
    }

    /**
     * 解析经纬度，格式不正确时返回 null
     */
    private static double[] parseCoordinates(String[] value) {
        // Needs at least two comma-separated parts: "31.23" gives null, while "31.23,121.47,A,B"
        // gives {31.23, 121.47}, which convert treats as latitude then longitude.
        if (value.length < 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(value[0]), Double.parseDouble(value[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * "12" gives 12; null, "" or "1.5" give defaultValue because only a whole-number string
     * parses.
     */
    private static int parseIntOrDefault(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * The host calls this at teardown; it destroys every collected map view but leaves the list
     * itself as it is.
     */
    public void onDestroy() {
        for (TextureMapView mapView : mapViews) {
            // Logged once per map view destroyed.
            Log.i("SHIXIN", "onDestroy : 销毁地图");
            mapView.onDestroy();
        }
    }

    /**
     * Any earlier player is released first, so a new tap stops the clip that is playing and starts
     * the new one.
     */
    public void startPlay(String path) {
        if (mediaPlayer != null) {
            stopPlay();
        }

        // A fresh player per call, since a released player cannot be reused.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // Prepares in the background and starts once the source at path is ready.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            // Returns at once; playback starts only when the prepared listener above fires.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On IOException only a log line is written and playback never starts.
            Log.e(TAG, "播放失败");
        }
    }

    /**
     * Requires mediaPlayer to be non-null; startPlay checks this before calling.
     */
    public void stopPlay() {
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Each message map must hold add_time, send_type, msg_type and content, because equals is
     * called on them directly; image and video rows also read file_type and file_time.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final Map<String, String> item) {

        /** 主要元素 */
        final TextView tvItemListTime = helper.getView(R.id.item_list_time);    // 消息的时间
        final LinearLayout itemFirstUser = helper.getView(R.id.item_list_ll);
        final TextView tvItemListTitle = helper.getView(R.id.item_list_title);     // 消息内容
        final ImageView ivItemListImage = helper.getView(R.id.item_list_image);    // 用户头像
        final LinearLayout itemMsgText = helper.getView(R.id.item_list_msg_text);   // 消息内容
        final LinearLayout itemMsgVoice = helper.getView(R.id.item_list_msg_voice);
        final TextView item_msg_voice_info = helper.getView(R.id.item_list_msg_voice_file);
        final LinearLayout item_msg_image = helper.getView(R.id.item_list_msg_image);
        final ImageView item_msg_image_file = helper.getView(R.id.item_list_msg_image_file);
        TextView groupUserName = helper.getView(R.id.group_user_name);
        final LinearLayout item_msg_location = helper.getView(R.id.item_list_msg_location);
        TextView item_msg_location_address_one = helper.getView(R.id.item_list_msg_location_address_one);
        TextView item_msg_location_address_two = helper.getView(R.id.item_list_msg_location_address_two);

        final LinearLayout item_msg_video = helper.getView(R.id.item_list_msg_video);
        final ImageView item_video_file = helper.getView(R.id.item_list_msg_video_file);
        final TextView item_video_file_time = helper.getView(R.id.item_list_msg_video_file_time);

        final LinearLayout itemSecondUserId = helper.getView(R.id.item_list_second_userid_ll);
        final TextView tvItemSecondUserIdTitle = helper.getView(R.id.item_list_second_userid_title);
        final ImageView ivItemSecondUserIdImage = helper.getView(R.id.item_list_second_userid_image);
        final RelativeLayout item_msg_second_userid_text = helper.getView(R.id.item_list_second_userid_msg_text);
        final LinearLayout item_second_msg_voice = helper.getView(R.id.item_list_second_userid_msg_voice);
        final TextView item_second_msg_voice_info = helper.getView(R.id.item_list_second_userid_msg_voice_file);
        final LinearLayout item_second_msg_image = helper.getView(R.id.item_list_second_userid_msg_image);
        final ImageView item_second_msg_image_file = helper.getView(R.id.item_list_second_userid_msg_image_file);
        final LinearLayout item_second_msg_location = helper.getView(R.id.item_list_second_userid_msg_location);
        TextView item_second_msg_location_address_one = helper.getView(R.id.item_list_second_userid_msg_location_address_one);
        TextView item_second_msg_location_address_two = helper.getView(R.id.item_list_second_userid_msg_location_address_two);

        final LinearLayout item_second_msg_video = helper.getView(R.id.item_list_second_userid_msg_video);
        final ImageView item_second_msg_video_file = helper.getView(R.id.item_list_second_userid_msg_video_file);
        final TextView item_second_video_file_time = helper.getView(R.id.item_list_second_userid_msg_video_file_time);

        // Density turns dp values into pixels; with density 3.0 every size below is tripled.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        // Corner radius in pixels is Constants.CHATIMAGE times density; the same options round
        // avatars, images and video thumbnails.
        GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, Constants.CHATIMAGE * scale);
        final RequestOptions options = new RequestOptions();
        options.transform(glideRoundTransform);
        glideRoundTransform.setExceptCorner(false, false, false, false);


        /** add_time 0 发送时间不显示 */
        if (item.get("add_time").equals("0")) {
            // An add_time of "0" hides the timestamp; any other value is shown as given.
            tvItemListTime.setVisibility(View.GONE);
        } else {
            tvItemListTime.setText(item.get("add_time"));
            tvItemListTime.setVisibility(View.VISIBLE);
        }

        // "2" chooses the first layout; every other send_type value falls to the second layout in
        // the else branch.
        if (item.get("send_type").equals("2")) {

            /** group_id 群组ID */
            if (Integer.parseInt(item.get("group_id")) > 0) {
                // group_id must be numeric for parseInt; any value above zero shows the sender's
                // name above the message.
                groupUserName.setVisibility(View.VISIBLE);
                groupUserName.setText(item.get("group_user_name"));
            } else {
                groupUserName.setVisibility(View.GONE);
                // Text is reset too, so a recycled row keeps no name from a previous group
                // message.
                groupUserName.setText("");
            }

            // Rows are recycled, so the other side's layout is hidden explicitly.
            itemSecondUserId.setVisibility(View.GONE);
            itemFirstUser.setVisibility(View.VISIBLE);

            // Avatar is drawn with the rounded-corner options built above.
            Glide.with(mContext).load(item.get("member_avatar")).apply(options).into(ivItemListImage);
            /** 跳转到聊天对象 个人信息界面 */
            ivItemListImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the friend's profile, passing friend_id as the "friendId" extra.
                    Intent intent = new Intent(mContext, UserDetailActivity.class);
                    intent.putExtra("friendId", item.get("friend_id"));  // id
                    mContext.startActivity(intent);
                }
            });

            // Every panel is hidden before exactly one is shown, so a recycled row keeps no panel
            // from its last message.
            itemMsgText.setVisibility(View.GONE);   // 文本消息
            itemMsgVoice.setVisibility(View.GONE);  // 声音消息
            item_msg_image.setVisibility(View.GONE);    // 图片消息
            item_msg_location.setVisibility(View.GONE);
            item_msg_video.setVisibility(View.GONE);

            /** 其他 msg_type 按文字消息处理 */
            if (!item.get("msg_type").equals("2") && !item.get("msg_type").equals("3")
                    && !item.get("msg_type").equals("5") && !item.get("msg_type").equals("4")) {

                // 复制文本
                tvItemListTitle.setOnLongClickListener(new View.OnLongClickListener() {
                    // Long-press copies the bubble's current text, which already has line breaks
                    // in place of the markers.
                    @Override
                    public boolean onLongClick(View v) {
                        // 获取系统剪贴板
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 复制到剪贴板
                        clipboard.setText(tvItemListTitle.getText().toString());
                        ToastUtils.showShortToast("已复制");
                        // Returning false leaves the long click unconsumed.
                        return false;
                    }
                });

                // Text is the fallback for every msg_type other than 2, 3, 4 and 5.
                itemMsgText.setVisibility(View.VISIBLE);
                // 将 [br/][br/] 替换为换行
                tvItemListTitle.setText(item.get("content").replace("[br/][br/]", "\n"));

                //语音消息
            } else if (item.get("msg_type").equals("2")) {

                itemMsgVoice.setVisibility(View.VISIBLE);
                // Shows the duration with two apostrophes appended, such as "12''".
                item_msg_voice_info.setText(item.get("file_time") + "''");

                // 声音长短显示设置
                item_msg_voice_info.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Width grows 3 dp per second over a 20 dp base, with integer division first: 12 s
                // gives 12*180/60+20 = 56 dp, or 168 px at density 3.0; a missing or non-numeric
                // file_time gives 20 dp.
                final int voiceWidth = (int) ((parseIntOrDefault(item.get("file_time"), 0) * 180 / 60 + 20) * scale);
                // The unspecified measure keeps the label's natural text height while only its
                // width follows the duration.
                final int voiceHeight = item_msg_voice_info.getMeasuredHeight();
                ViewGroup.LayoutParams ll = item_msg_voice_info.getLayoutParams();
                ll.width = voiceWidth;
                ll.height = voiceHeight;
                item_msg_voice_info.setLayoutParams(ll);

                // Tapping plays content as the media source, replacing any clip already playing.
                itemMsgVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPlay(item.get("content"));
                    }
                });

                // 图片消息
            } else if (item.get("msg_type").equals("3") || item.get("msg_type").equals("5")) {

                //判断文件类型
                if (item.get("file_type").equals("images")) {

                    // file_type "images" shows a picture; any other value under types 3 and 5
                    // shows a video.
                    item_msg_image.setVisibility(View.VISIBLE);
                        // This bitmap load only reads the picture's size: landscape images get 120
                        // dp width, others 60 dp, and height keeps the ratio, so 800x400 at
                        // density 2.0 gives 240 by 120 px.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(item.get("content"))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ViewGroup.LayoutParams layoutParams = item_msg_image_file.getLayoutParams();
                                        //当上传的图片长>高的时候
                                        if (resource.getWidth() > resource.getHeight()) {
                                            //动态设置imageView的宽
                                            layoutParams.width = (int) (scale * 120);
                                            //高度等比缩放
                                            layoutParams.height = (int) (scale * 120 / resource.getWidth() * resource.getHeight());
                                            //使设置的宽高生效
                                            item_msg_image_file.setLayoutParams(layoutParams);
                                        } else {
                                            //当上传的图片长<高或者宽高相等的时候
                                            layoutParams.width = (int) (scale * 60);
                                            // Portrait or square at 60 dp: 300x600 at density 2.0
                                            // gives 120 by 240 px.
                                            layoutParams.height = (int) (scale * 60 / resource.getWidth() * resource.getHeight());
                                            item_msg_image_file.setLayoutParams(layoutParams);
                                        }
                                    }
                                });
                        // A second load actually draws the picture, with rounded corners, into the
                        // view sized above.
                        Glide.with(mContext).load(item.get("content")).apply(options).into(item_msg_image_file);

                    item_msg_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // images_position must be numeric; it indexes the shared
                            // ChatActivity.imageList, so both must describe the same set of
                            // images.
                            ImagePreview.getInstance().setContext(mContext)
                                    .setIndex(Integer.parseInt(item.get("images_position")))
                                    .setImageList(ChatActivity.imageList)
                                    .setEnableDragClose(true)
                                    .start();
                        }
                    });
                } else {
                    // file_time is shown as received, with no suffix, unlike voice rows.
                    item_msg_video.setVisibility(View.VISIBLE);
                    item_video_file_time.setText(item.get("file_time"));

                        // Glide's frame option takes microseconds, so 100000 picks the frame at
                        // 0.1 s as the thumbnail; this load only measures it.
                        Glide.with(mContext)
                                .setDefaultRequestOptions(new RequestOptions()
                                        .frame(100000).centerCrop())
                                .asBitmap()
                                .load(item.get("content"))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ViewGroup.LayoutParams layoutParams = item_video_file.getLayoutParams();
                                        //当上传的图片长>高的时候
                                        if (resource.getWidth() > resource.getHeight()) {
                                            //动态设置imageView的宽
                                            layoutParams.width = (int) (scale * 120);
                                            //高度等比缩放
                                            layoutParams.height = (int) (scale * 120 / resource.getWidth() * resource.getHeight());
                                            //使设置的宽高生效
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams.width,layoutParams.height);
                                            // The landscape size goes to the whole video container
                                            // as new LinearLayout parameters, not to the thumbnail
                                            // view.
                                            item_msg_video.setLayoutParams(params);
                                        } else {
                                            //当上传的图片长<高或者宽高相等的时候
                                            layoutParams.width = (int) (scale * 60);
                                            layoutParams.height = (int) (scale * 60 / resource.getWidth() * resource.getHeight());
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams.width,layoutParams.height);
                                            // Same 60 dp rule as for portrait images, applied to
                                            // the container.
                                            item_msg_video.setLayoutParams(params);
                                        }
                                    }
                                });
                        // Draws the same 0.1 s frame, centre-cropped and rounded, into the
                        // thumbnail view.
                        Glide.with(mContext)
                                .setDefaultRequestOptions(new RequestOptions()
                                        .frame(100000).centerCrop())
                                .load(item.get("content")).apply(options).into(item_video_file);
                    item_msg_video.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            // Playback is delegated to ChatActivity with the video's content
                            // address.
                            ChatActivity.startVideo(item.get("content"));
                        }
                    });
                }
            } else if (item.get("msg_type").equals("4")) {

                /** msg_type 4 地图消息 经纬度信息 */
                item_msg_location.setVisibility(View.VISIBLE);

                // 加载地图视图
                mapView = helper.getView(R.id.item_list_msg_location_data);
                // Recorded on every bind of a location row, so rebinding the same message adds it
                // again.
                mapContents.add(item.get("content"));
                // The map view needs onCreate before use; null means there is no saved state to
                // restore.
                mapView.onCreate(null);
                // Kept so onDestroy can release this view later.
                mapViews.add(mapView);
                // Stored in the field because addMarkerAndZoom reads the map from aMap rather than
                // from a parameter.
                aMap = mapView.getMap();

                // Zoom buttons are hidden; the camera is set by code only.
                aMap.getUiSettings().setZoomControlsEnabled(false);

                // 以,为分割符 得到经度，纬度和地址信息
                String[] value = item.get("content").split(",");
                // Content is expected as "latitude,longitude,line one,line two"; bad coordinates
                // skip the camera and marker steps entirely.
                double[] coordinates = parseCoordinates(value);
                if (coordinates != null) {
                    // Clearing happens before the marker is added, so it removes only leftovers
                    // from an earlier bind.
                    clearAndMoveCamera(mapView.getMap(), coordinates[0], coordinates[1]);
                    latLng = new LatLng(coordinates[0], coordinates[1]);
                    // Relies on latLng, aMap and mapView having just been set for this row.
                    addMarkerAndZoom();
                    // Sets the same shared icon the marker was created with.
                    marker.setIcon(icon);
                }

                // Both address lines are filled only when there are at least four parts;
                // "31.2,121.4,Road" has three, so neither line is set.
                if (value.length > 3) {
                    item_msg_location_address_one.setText(value[2]);
                    item_msg_location_address_two.setText(value[3]);
                }
            }


        } else {

            // Second layout mirrors the first branch with the second set of views.
            itemSecondUserId.setVisibility(View.VISIBLE);
            itemFirstUser.setVisibility(View.GONE);

            //头像
            Glide.with(mContext).load(item.get("member_avatar")).apply(options).into(ivItemSecondUserIdImage);
            /** 跳转到聊天对象 个人信息界面 */
            ivItemSecondUserIdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same profile jump as the first layout, again keyed by friend_id.
                    Intent intent = new Intent(mContext, UserDetailActivity.class);
                    intent.putExtra("friendId", item.get("friend_id"));  // id
                    mContext.startActivity(intent);
                }
            });

            // Hidden first for the same recycling reason as in the first layout.
            item_msg_second_userid_text.setVisibility(View.GONE);   // 文本消息
            item_second_msg_voice.setVisibility(View.GONE);  // 声音消息
            item_second_msg_image.setVisibility(View.GONE);    // 图片消息
            item_second_msg_location.setVisibility(View.GONE);
            item_second_msg_video.setVisibility(View.GONE);

            //文字消息（其他 msg_type 也按文字处理）
            if (!item.get("msg_type").equals("2") && !item.get("msg_type").equals("3")
                    && !item.get("msg_type").equals("5") && !item.get("msg_type").equals("4")) {

                // Copies this side's bubble text on long press.
                tvItemSecondUserIdTitle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 获取系统剪贴板
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 复制到剪贴板
                        clipboard.setText(tvItemSecondUserIdTitle.getText().toString());
                        ToastUtils.showShortToast("已复制");
                        // Likewise leaves the long click unconsumed.
                        return false;
                    }
                });

                // Fallback for any msg_type outside 2 to 5.
                item_msg_second_userid_text.setVisibility(View.VISIBLE);
                tvItemSecondUserIdTitle.setText(item.get("content").replace("[br/][br/]", "\n"));

                //语音消息
            } else if (item.get("msg_type").equals("2")) {
                item_second_msg_voice.setVisibility(View.VISIBLE);
                // Duration label in the same form as the first layout, such as "12''".
                item_second_msg_voice_info.setText(item.get("file_time") + "''");

                // 声音长短显示设置
                item_second_msg_voice_info.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Same width formula as the first layout: 56 dp for a 12 s clip, 20 dp when
                // file_time is not a whole number.
                final int voiceWidth = (int) ((parseIntOrDefault(item.get("file_time"), 0) * 180 / 60 + 20) * scale);
                // Measured height after the unspecified measure above keeps the label's text
                // height.
                final int voiceHeight = item_second_msg_voice_info.getMeasuredHeight();
                ViewGroup.LayoutParams ll = item_second_msg_voice_info.getLayoutParams();
                ll.width = voiceWidth;
                ll.height = voiceHeight;
                item_second_msg_voice_info.setLayoutParams(ll);


                // Tapping starts this clip and stops any other.
                item_second_msg_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPlay(item.get("content"));
                    }
                });

                // 图片消息
            } else if (item.get("msg_type").equals("3") || item.get("msg_type").equals("5")) {

                //判断文件类型
                if (item.get("file_type").equals("images")) {

                    // file_type "images" again chooses the picture panel over the video panel.
                    item_second_msg_image.setVisibility(View.VISIBLE);
                        // Measuring load with the 120 dp landscape and 60 dp otherwise rule,
                        // applied to this side's image view.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(item.get("content"))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ViewGroup.LayoutParams layoutParams = item_second_msg_image_file.getLayoutParams();
                                        //当上传的图片长>高的时候
                                        if (resource.getWidth() > resource.getHeight()) {
                                            //动态设置imageView的宽
                                            layoutParams.width = (int) (scale * 120);
                                            //高度等比缩放
                                            layoutParams.height = (int) (scale * 120 / resource.getWidth() * resource.getHeight());
                                            //使设置的宽高生效
                                            item_second_msg_image_file.setLayoutParams(layoutParams);
                                        } else {
                                            //当上传的图片长<高或者宽高相等的时候
                                            layoutParams.width = (int) (scale * 60);
                                            // Portrait or square pictures get 60 dp width with
                                            // height by ratio.
                                            layoutParams.height = (int) (scale * 60 / resource.getWidth() * resource.getHeight());
                                            item_second_msg_image_file.setLayoutParams(layoutParams);
                                        }
                                    }
                                });
                        // Draws the rounded picture into the view sized by the measuring load.
                        Glide.with(mContext).load(item.get("content")).apply(options).into(item_second_msg_image_file);

                    item_second_msg_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Same numeric images_position and shared image list as in the first
                            // layout.
                            ImagePreview.getInstance().setContext(mContext)
                                    .setIndex(Integer.parseInt(item.get("images_position")))
                                    .setImageList(ChatActivity.imageList)
                                    .setEnableDragClose(true)
                                    .start();
                        }
                    });
                } else {
                    // Non-image files under types 3 and 5 show as video here too.
                    item_second_msg_video.setVisibility(View.VISIBLE);
                    item_second_video_file_time.setText(item.get("file_time"));

                        // Measures the frame at 100000 microseconds to size this side's video
                        // container.
                        Glide.with(mContext)
                                .setDefaultRequestOptions(new RequestOptions()
                                        .frame(100000).centerCrop())
                                .asBitmap()
                                .load(item.get("content"))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ViewGroup.LayoutParams layoutParams = item_second_msg_video_file.getLayoutParams();
                                        //当上传的图片长>高的时候
                                        if (resource.getWidth() > resource.getHeight()) {
                                            //动态设置imageView的宽
                                            layoutParams.width = (int) (scale * 120);
                                            //高度等比缩放
                                            layoutParams.height = (int) (scale * 120 / resource.getWidth() * resource.getHeight());
                                            //使设置的宽高生效
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams.width,layoutParams.height);
                                            // Landscape frames give the container 120 dp width
                                            // with height by ratio.
                                            item_second_msg_video.setLayoutParams(params);
                                        } else {
                                            //当上传的图片长<高或者宽高相等的时候
                                            layoutParams.width = (int) (scale * 60);
                                            layoutParams.height = (int) (scale * 60 / resource.getWidth() * resource.getHeight());
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams.width,layoutParams.height);
                                            // Other frames give it 60 dp width with height by
                                            // ratio.
                                            item_second_msg_video.setLayoutParams(params);
                                        }
                                    }
                                });
                        // Thumbnail drawn from the same frame with the rounded options.
                        Glide.with(mContext)
                                .setDefaultRequestOptions(new RequestOptions()
                                        .frame(100000).centerCrop())
                                .load(item.get("content")).apply(options).into(item_second_msg_video_file);
                    item_second_msg_video.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            // Starts the video through ChatActivity.
                            ChatActivity.startVideo(item.get("content"));
                        }
                    });
                }
            } else if (item.get("msg_type").equals("4")) {
                // msg_type 4 地图消息
                item_second_msg_location.setVisibility(View.VISIBLE);

                // 加载地图视图
                mapView = helper.getView(R.id.item_list_second_userid_msg_location_data);
                // Added on every bind, just as in the first layout.
                mapContents.add(item.get("content"));
                // onCreate with no saved state before the map is used.
                mapView.onCreate(null);
                // Collected for onDestroy.
                mapViews.add(mapView);
                // Shared field read later by addMarkerAndZoom.
                aMap = mapView.getMap();

                // Zoom buttons hidden here too.
                aMap.getUiSettings().setZoomControlsEnabled(false);

                // 以,为分割符 得到经度，纬度和地址信息
                String[] second_value = item.get("content").split(",");
                // Same "latitude,longitude,line one,line two" format; null coordinates skip the
                // map steps.
                double[] second_coordinates = parseCoordinates(second_value);
                if (second_coordinates != null) {
                    // Clear and move before the marker is placed, so the new marker survives.
                    clearAndMoveCamera(mapView.getMap(), second_coordinates[0], second_coordinates[1]);
                    latLng = new LatLng(second_coordinates[0], second_coordinates[1]);
                    // Reads the fields set just above for this row.
                    addMarkerAndZoom();
                    marker.setIcon(icon);
                }

                // Address lines need at least four parts, as in the first layout.
                if (second_value.length > 3) {
                    item_second_msg_location_address_one.setText(second_value[2]);
                    item_second_msg_location_address_two.setText(second_value[3]);
                }
            }

        }

    }


}
