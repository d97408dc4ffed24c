package com.valtanex.shopping3573.api;

import android.text.TextUtils;

import com.valtanex.shopping3573.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Unwraps the envelope on an io thread and delivers its data on the main thread; a code other
     * than 200 fails with the server's message.
     */
    public static <T> ObservableTransformer<HttpResult<T>, T> handleResult() {
        return upstream -> upstream.flatMap(result -> result.code == 200 && result.data != null
                ? Observable.just(result.data)
                : Observable.<T>error(new Exception(result.msg)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> void handleObservable(Observable<HttpResult<T>> observable, Consumer<T> onNext, String msg) {
        observable.compose(RxHelper.<T>handleResult()).subscribe(new MyObserver<T>(msg) {
            @Override
            public void next(T t) {
                try {
                    onNext.accept(t);
                } catch (Exception e) {
                    onError(e);
                }
            }
        });
    }

    /**
     * Errors are shown as a toast: the server's message, else msg; an empty msg keeps a failure
     * silent when the server gave no message.
     */
    public abstract static class MyObserver<T> implements Observer<T> {
        private final String msg;

        public MyObserver(String msg) {
            this.msg = msg;
        }

        public abstract void next(T t);

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            next(t);
        }

        @Override
        public void onError(Throwable e) {
            String text = e.getMessage();
            if (TextUtils.isEmpty(text)) {
                text = msg;
            }
            if (!TextUtils.isEmpty(text)) {
                ToastUtils.showShortToast(text);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}
