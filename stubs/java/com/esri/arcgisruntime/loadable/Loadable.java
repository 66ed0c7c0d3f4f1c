// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the loadable objects: loadAsync runs {@link #onLoad()} on a background thread once;
 * done-loading and status listeners run on the main looper, and a done-loading listener added to an
 * object that is already loaded (or failed) runs at once on the calling thread, as the SDK documents.
 */
public abstract class Loadable {
    private volatile LoadStatus loadStatus = LoadStatus.NOT_LOADED;
    private volatile ArcGISRuntimeException loadError;
    private final List<Runnable> doneLoadingListeners = new ArrayList<>();
    private final List<LoadStatusChangedListener> statusListeners = new ArrayList<>();

    /** The object's own loading work; throwing makes the load fail. */
    protected void onLoad() throws Exception {
    }

    public void loadAsync() {
        synchronized (this) {
            if (loadStatus == LoadStatus.LOADING || loadStatus == LoadStatus.LOADED) {
                return;
            }
            setStatus(LoadStatus.LOADING);
        }
        Task.run(() -> {
            try {
                onLoad();
                finish(LoadStatus.LOADED, null);
            } catch (Exception e) {
                finish(LoadStatus.FAILED_TO_LOAD, new ArcGISRuntimeException(String.valueOf(e.getMessage())));
            }
            return null;
        });
    }

    private void finish(LoadStatus status, ArcGISRuntimeException error) {
        List<Runnable> toRun;
        synchronized (this) {
            loadError = error;
            setStatus(status);
            notifyAll();
            toRun = new ArrayList<>(doneLoadingListeners);
            doneLoadingListeners.clear();
        }
        for (Runnable r : toRun) {
            Task.post(r);
        }
    }

    /** For an object that is whole when made (a symbol from a drawable): loaded from the start. */
    protected void setLoaded() {
        loadStatus = LoadStatus.LOADED;
    }

    private void setStatus(LoadStatus status) {
        loadStatus = status;
        for (LoadStatusChangedListener l : new ArrayList<>(statusListeners)) {
            Task.post(() -> l.loadStatusChanged(new LoadStatusChangedEvent(status)));
        }
    }

    /** Loads another object from within onLoad and waits for it; its failure fails this load. */
    protected static void loadFirst(Loadable other) throws Exception {
        other.loadAsync();
        synchronized (other) {
            while (other.loadStatus == LoadStatus.LOADING || other.loadStatus == LoadStatus.NOT_LOADED) {
                other.wait();
            }
        }
        if (other.loadError != null) {
            throw other.loadError;
        }
    }

    public LoadStatus getLoadStatus() {
        return loadStatus;
    }

    public ArcGISRuntimeException getLoadError() {
        return loadError;
    }

    public void addDoneLoadingListener(Runnable listener) {
        synchronized (this) {
            if (loadStatus != LoadStatus.LOADED && loadStatus != LoadStatus.FAILED_TO_LOAD) {
                doneLoadingListeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    public synchronized boolean removeDoneLoadingListener(Runnable listener) {
        return doneLoadingListeners.remove(listener);
    }

    public synchronized void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        statusListeners.add(listener);
    }
}
