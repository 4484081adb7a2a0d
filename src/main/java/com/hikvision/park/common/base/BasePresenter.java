/*
 * Presenter base that holds a view and a context and runs blocking requests on a shared cached
 * thread pool. Each result, or each error message, is delivered back on the main thread. Once
 * detachView has cleared the view, both results and error toasts are dropped, so a request that
 * outlives its screen has no visible effect.
 */
package com.hikvision.park.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hikvision.common.util.ToastUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public abstract class BasePresenter<V> {

    /**
     * A single pool shared by all presenters; cached threads are added for concurrent requests and
     * reused when idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private V view;
    private Context context;

    public void attachView(V view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    protected <T> void execute(Callable<T> request, Consumer<T> onSuccess) {
        // The handler is bound to the main looper, so callbacks run on the UI thread no matter
        // which thread calls execute.
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                T result = request.call();
                main.post(() -> {
                    // The view is checked on the main thread when the result is delivered, not
                    // when the request started.
                    if (view != null) {
                        onSuccess.accept(result);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (view != null) {
                        // The toast shows the exception's message, for example the server's
                        // "message" text that PlateRequests throws as an IOException.
                        ToastUtils.showShortToast(context, e.getMessage(), false);
                    }
                });
            }
        });
    }
}
