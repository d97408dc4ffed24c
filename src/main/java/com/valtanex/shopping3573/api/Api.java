/*
 * Declares the server endpoints for Retrofit. Each method yields an Observable of the HttpResult
 * envelope, which callers pass to RxHelper to unwrap. Endpoints without parameters omit
 * @FormUrlEncoded because Retrofit requires at least one field for a form method. The signing
 * interceptor still posts token, timestamp and sign for them.
 */
package com.valtanex.shopping3573.api;

import com.valtanex.shopping3573.bean.inter.fragment.Business;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shop server's calls. Every answer is the envelope HttpResult; APIRetrofit adds the token,
 * timestamp and sign fields to each form.
 */
public interface Api {
    @FormUrlEncoded
    @POST("api/app/updateInfo")
    Observable<HttpResult<Map<String, String>>> updateInfo(@Field("app_id") String appId);

    @FormUrlEncoded
    @POST("api/setup/getOne")
    Observable<HttpResult<Map<String, String>>> getOneSetup(@Field("key") String key);

    /**
     * Its data map supplies token, im_token and member_id, which LoginActivity stores.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<HttpResult<Map<String, String>>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * No fields of its own; the interceptor's token is all the request carries.
     */
    @POST("api/user/info")
    Observable<HttpResult<Map<String, String>>> getUserInfo();

    @POST("api/order/count")
    Observable<HttpResult<Map<String, String>>> getOrderCount();

    @POST("api/user/signIn")
    Observable<HttpResult<String>> signIn();

    @FormUrlEncoded
    @POST("api/index/homePage")
    Observable<HttpResult<Business>> getHomePage(@Field("lat") String lat, @Field("lng") String lng,
                                                 @Field("city") String city, @Field("province") String province);

    @POST("api/article/list")
    Observable<HttpResult<List<Map<String, String>>>> getArticleList();

    @POST("api/camp/list")
    Observable<HttpResult<List<Map<String, String>>>> getCampList();

    /**
     * publish_flag is TopLineActivity's extra, passed as given.
     */
    @FormUrlEncoded
    @POST("api/publish/topLine")
    Observable<HttpResult<String>> publishTopLine(@Field("publish_flag") String publishFlag,
                                                  @Field("title") String title, @Field("content") String content);

    @FormUrlEncoded
    @POST("api/publish/connection")
    Observable<HttpResult<String>> publishConnection(@Field("title") String title, @Field("content") String content);

    /**
     * type is the kind as a string from "1" to "4", as FaTieActivity builds it.
     */
    @FormUrlEncoded
    @POST("api/forum/post")
    Observable<HttpResult<String>> faTie(@Field("type") String type, @Field("title") String title,
                                         @Field("content") String content);

    @POST("api/chat/conversations")
    Observable<HttpResult<List<Map<String, String>>>> getConversationList();

    @POST("api/message/system")
    Observable<HttpResult<List<Map<String, String>>>> getSystemMessageList();

    /**
     * ChatActivity reads msg_type, file_type and content from each map.
     */
    @FormUrlEncoded
    @POST("api/chat/messages")
    Observable<HttpResult<List<Map<String, String>>>> getChatMessageList(@Field("friend_id") String friendId,
                                                                         @Field("group_id") String groupId);

    /**
     * Each item carries the expression_character that ChatActivity inserts.
     */
    @POST("api/chat/expressions")
    Observable<HttpResult<List<Map<String, String>>>> getExpressionList();

    /**
     * The data is the message map that ChatActivity appends to its list as is.
     */
    @FormUrlEncoded
    @POST("api/chat/send")
    Observable<HttpResult<Map<String, String>>> sendMessage(@Field("friend_id") String friendId,
                                                            @Field("group_id") String groupId,
                                                            @Field("content") String content);

    /**
     * Returns member_avatar and member_name for UserDetailActivity.
     */
    @FormUrlEncoded
    @POST("api/user/detail")
    Observable<HttpResult<Map<String, String>>> getUserDetail(@Field("friend_id") String friendId);
}
