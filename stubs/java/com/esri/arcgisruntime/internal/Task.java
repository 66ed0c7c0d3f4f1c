// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.internal;

import android.os.Handler;
import android.os.Looper;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** A future whose work runs on a background thread; done listeners are posted to the main looper. */
public class Task<V> implements ListenableFuture<V> {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "arcgis-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private V value;
    private Throwable error;

    /** Runs the work in the background. */
    public static <V> Task<V> run(Callable<V> work) {
        Task<V> task = new Task<>();
        POOL.execute(() -> {
            try {
                task.complete(work.call(), null);
            } catch (Throwable e) {
                task.complete(null, e);
            }
        });
        return task;
    }

    /** A future that is already complete with the value. */
    public static <V> Task<V> done(V value) {
        Task<V> task = new Task<>();
        task.complete(value, null);
        return task;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Completes the future with a value or an error (the first call wins). */
    public void complete(V v, Throwable e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            value = v;
            error = e;
            done = true;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : toRun) {
            post(r);
        }
    }

    @Override
    public void addDoneListener(Runnable listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        post(listener);
    }

    @Override
    public synchronized boolean removeDoneListener(Runnable listener) {
        return listeners.remove(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (done) {
                return false;
            }
            cancelled = true;
        }
        complete(null, new CancellationException());
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
