/*
 * Holds at most one RFCOMM socket to a printer and its output stream, with a state field telling
 * whether writes go through. All public methods lock the same instance, so a write cannot
 * interleave with connect or stop; connect first tears down any old socket, and a failed connect
 * or write ends in stop, leaving STATE_NONE with no socket.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 与蓝牙打印机的连接：通过串口服务（SPP）的 RFCOMM 通道连接，连接在调用线程里同步完成，
 * 之后按顺序写入打印数据。
 */
public class BtService {
    private static final String TAG = "BtService";
    /**
     * 串口服务的标准 UUID，蓝牙打印机都用它
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;       // 未连接
    public static final int STATE_LISTEN = 1;     // 等待连接
    public static final int STATE_CONNECTING = 2; // 连接中
    public static final int STATE_CONNECTED = 3;  // 已连接

    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;
    private int mState;

    /**
     * The context is not needed for the connection itself; the queue passes its application context.
     */
    public BtService(Context context) {
        mState = STATE_NONE;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * 连接设备；成功后状态为 STATE_CONNECTED，失败则回到 STATE_NONE
     */
    @SuppressLint("MissingPermission")
    public synchronized void connect(BluetoothDevice device) {
        // Closing the old socket first means connecting to another printer drops the previous
        // link.
        stop();
        mState = STATE_CONNECTING;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 搜索会拖慢连接
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        try {
            mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks the calling thread, while holding the lock, until the link is up or fails.
            mSocket.connect();
            mOutputStream = mSocket.getOutputStream();
            mState = STATE_CONNECTED;
        } catch (IOException e) {
            Log.e(TAG, "connect " + device.getAddress() + " failed", e);
            stop();
        }
    }

    /**
     * 写入一块打印数据；未连接时丢弃
     */
    public synchronized void write(byte[] data) throws IOException {
        if (mState != STATE_CONNECTED) {
            return;
        }
        try {
            mOutputStream.write(data);
        } catch (IOException e) {
            // 连接已断开，下次打印重新连接
            stop();
            // Rethrown after stop so the caller sees the failure while the state is already
            // STATE_NONE.
            throw e;
        }
    }

    public synchronized void flush() throws IOException {
        // When not connected, flush does nothing; a flush error leaves the state unchanged.
        if (mState == STATE_CONNECTED) {
            mOutputStream.flush();
        }
    }

    /**
     * 断开连接
     */
    public synchronized void stop() {
        // Calling again with no socket just resets the fields.
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close socket failed", e);
            }
        }
        mSocket = null;
        mOutputStream = null;
        mState = STATE_NONE;
    }
}
