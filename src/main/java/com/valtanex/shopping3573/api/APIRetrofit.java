/*
 * Builds the app's single Retrofit Api lazily and signs its traffic. An OkHttp interceptor
 * rewrites each request body as a form of its own fields plus token and timestamp, then appends a
 * sign made by sign over the sorted fields. Gson turns replies into the Api's types, and RxJava2
 * wraps calls as Observables.
 */
package com.valtanex.shopping3573.api;

import android.content.Context;

import com.valtanex.shopping3573.base.BaseApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIRetrofit {
    /**
     * Set once under the class lock and reused by every later caller.
     */
    private static Api apiWithSign;

    /**
     * The one Api whose every request is sent as a form carrying the stored token (read at request
     * time), a timestamp in seconds and the sign over all of its fields.
     */
    public static synchronized Api getApiWithSign() {
        if (apiWithSign != null) {
            return apiWithSign;
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // A TreeMap keeps the names sorted, which both the body order and the sign string rely
            // on. A duplicate name keeps its last value.
            Map<String, String> fields = new TreeMap<>();
            // A body that is not a form adds no fields, so a call without @Field sends only token,
            // timestamp and sign.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    fields.put(body.name(i), body.value(i));
                }
            }
            String token = BaseApplication.getContext()
                    .getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).getString("token", "");
            // An empty stored token is left out, so requests before login carry no token field.
            if (!token.isEmpty()) {
                fields.put("token", token);
            }
            // Seconds, not milliseconds: 12345678 ms becomes 12345.
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                builder.add(field.getKey(), field.getValue());
            }
            // sign is computed before it is added, so it covers every field but itself.
            builder.add("sign", sign(fields));
            // The rebuilt form replaces the body and makes the request a POST.
            return chain.proceed(request.newBuilder().post(builder.build()).build());
        }).build();
        apiWithSign = new Retrofit.Builder().baseUrl(Constants.BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
        return apiWithSign;
    }

    /**
     * MD5, in lower-case hex, of "k1=v1&k2=v2&...&key=SIGN_KEY" with the fields sorted by name.
     */
    public static String sign(Map<String, String> sortedFields) {
        // Example: {timestamp=5, title=a} gives "timestamp=5&title=a&key=" followed by SIGN_KEY.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : sortedFields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=").append(Constants.SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros to 32 hex digits; signum 1 reads the digest as
            // positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
