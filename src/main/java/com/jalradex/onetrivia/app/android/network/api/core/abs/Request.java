/*
 * Runs a network request off the main thread and hands its result back on the main thread.
 * execute() submits the request to one of two shared executors, and the worker thread calls run(),
 * which calls the subclass's call() and routes the result to onSuccess or onError. Those methods
 * post to a Handler on the main Looper. The posted runnable invokes the stored Callback and then
 * clears it, so a callback receives at most one result even if both paths post.
 */
package com.jalradex.onetrivia.app.android.network.api.core.abs;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.ExceptionError;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.error.StringError;
import com.jalradex.onetrivia.app.android.network.api.requests.SingleThreadedRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.login.PingRequest;
import com.jalradex.onetrivia.app.android.utils.helpers.io.StreamUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract class
 */
public abstract class Request<T> implements Callback<T>, Runnable, Callable<T> {

    //region ==================== Variables =======================

    private Logger logger;
    /**
     * Shared by every Request and reassigned by initExecutorServices, so any later execute() goes
     * to the newest pair.
     */
    private static ExecutorService serviceCached = Executors.newCachedThreadPool(new RequestThreadFactory());
    /**
     * One worker means SingleThreadedRequest instances run one at a time, in the order they were
     * submitted.
     */
    private static ExecutorService serviceSingleThreaded = Executors.newFixedThreadPool(1, new RequestThreadFactory());

    /**
     * Bound to the main Looper, so callback delivery runs on the UI thread whichever thread called
     * onSuccess or onError.
     */
    final private Handler mHandler;

    /**
     * Set only by the callback constructor; cleared after the first delivery or by removeCallback.
     * While it is null, delivery does nothing.
     */
    private Callback<T> mCallback;
    //endregion

    //region ==================== Constructors =======================

    protected Request() {
        logger = Logger.forClass(this.getClass());
        mHandler = new Handler(Looper.getMainLooper());
        // The no-argument constructor also replaces both shared executors with new ones; tasks
        // already submitted keep running on the previous pools.
        initExecutorServices();
    }

    public Request(Callback<T> callback) {

        logger = Logger.forClass(this.getClass());
        mHandler = new Handler(Looper.getMainLooper());
        setCallback(callback);
    }

    //endregion

    //region ==================== Code =======================

    public void execute() {

        // The pool is chosen by the runtime type of this request.
        if (this instanceof SingleThreadedRequest)
            serviceSingleThreaded.execute(this);
        else
            serviceCached.execute(this);
    }

    @Override
    public void run() {

        try {
            final T response = call();
            // A null response reaches neither onSuccess nor onError, so the callback is never
            // invoked and stays set.
            if (response != null)
                onSuccess(response);
        } catch (Exception e) {

            e.printStackTrace();
            // Any exception from call() becomes a StringError that carries the exception's
            // toString text.
            onError(new StringError(e.toString()));
        }
    }

    @Override
    public void onSuccess(@NonNull T response) {

        // Skips the log line for pings.
        if (!(this instanceof PingRequest))
            Logger.log(getClass(), "onSuccess");

        if (getCallback() != null)
            mHandler.post(() -> {
                // Checked again inside the runnable because removeCallback can run between posting
                // and execution.
                if (getCallback() != null)
                    getCallback().onSuccess(response);
                setCallback(null);
            });
    }

    @Override
    public void onError(IError error) {

        Logger.log(getClass(), "RequestError: " + (error != null ? error.getErrorMessage() : null));

        // Unlike onSuccess, this posts even when no callback is set; the runnable then only clears
        // the field.
        mHandler.post(() -> {
            if (getCallback() != null)
                getCallback().onError(error);
            setCallback(null);
        });
    }

    public Callback<T> getCallback() {
        return mCallback;
    }

    private void setCallback(Callback<T> callback) {
        this.mCallback = callback;
    }

    public void removeCallback() {
        setCallback(null);
    }

    protected String toString(InputStream stream) throws IOException {
        return StreamUtils.readString(stream);
    }

    protected void onError(final Exception exception) {
        onError(new ExceptionError(exception));
    }

    protected void interruptAllRequests() {

        // shutdownNow interrupts running workers and drops queued tasks in both pools. Fresh
        // executors are then created so later execute() calls still work.
        serviceSingleThreaded.shutdownNow();
        serviceCached.shutdownNow();
        initExecutorServices();
    }

    //endregion

    //region ==================== Helpers =======================

    private void initExecutorServices() {
        serviceCached = Executors.newCachedThreadPool(new RequestThreadFactory());
        serviceSingleThreaded = Executors.newFixedThreadPool(1, new RequestThreadFactory());
    }

    static class RequestThreadFactory implements ThreadFactory {

        /**
         * Static, so each factory gets its own pool number. The first factory names its threads
         * onetriviaRequest1-thread-1, onetriviaRequest1-thread-2 and so on.
         */
        static final AtomicInteger poolNumber = new AtomicInteger(1);
        final ThreadGroup group;
        final AtomicInteger threadNumber = new AtomicInteger(1);
        final String namePrefix;

        public RequestThreadFactory() {

            group = new ThreadGroup("onetriviaRequest");
            namePrefix = "onetriviaRequest" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {

            // A stack size of 0 means the VM default. A new Thread takes its daemon flag and
            // priority from the creating thread, so the lines below reset them to non-daemon and
            // normal priority.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
    //endregion
}
