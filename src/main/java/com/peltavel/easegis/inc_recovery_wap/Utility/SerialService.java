package com.peltavel.easegis.inc_recovery_wap.Utility;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.IOException;

/**
 * Keeps the probe link while the terminal screen comes and goes: the screen attaches to hear the
 * link's events on the main thread, and detaches when it goes away.
 */
public class SerialService extends Service implements SerialListener {

    public class SerialBinder extends Binder {
        public SerialService getService() {
            return SerialService.this;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final IBinder binder = new SerialBinder();
    private SerialSocket socket;
    private SerialListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void attach(SerialListener listener) {
        this.listener = listener;
    }

    public void detach() {
        this.listener = null;
    }

    public void connect(SerialSocket socket) {
        this.socket = socket;
        socket.connect(this);
    }

    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }

    public void write(byte[] data) throws IOException {
        if (socket == null) {
            throw new IOException("not connected");
        }
        socket.write(data);
    }

    @Override
    public void onSerialConnect() {
        main.post(() -> {
            if (listener != null) listener.onSerialConnect();
        });
    }

    @Override
    public void onSerialConnectError(Exception e) {
        main.post(() -> {
            if (listener != null) listener.onSerialConnectError(e);
        });
    }

    @Override
    public void onSerialRead(byte[] data) {
        main.post(() -> {
            if (listener != null) listener.onSerialRead(data);
        });
    }

    @Override
    public void onSerialIoError(Exception e) {
        main.post(() -> {
            if (listener != null) listener.onSerialIoError(e);
        });
    }
}
