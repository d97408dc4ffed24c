// Stand-in for the RongIM SDK: the error codes and callback types of the in-memory IM client.
package io.rong.imlib;

public class RongIMClient {
    public enum ErrorCode { RC_CONN_TOKEN_INCORRECT, RC_NET_UNAVAILABLE, UNKNOWN }

    private RongIMClient() {
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }
}
