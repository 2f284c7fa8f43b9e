/*
 * Process-wide singleton that sends lists of byte chunks to a Bluetooth printer through a
 * BtService. print connects to the address saved in ConfigOperation when the service isn't in
 * state 3. It then appends the chunks to mQueue and writes them head-first until the queue is
 * empty, flushes, notifies the listener and optionally sleeps. The add and print methods are
 * synchronized on the single instance, so jobs go out one at a time. check reports whether
 * printing can go ahead, and disconnect drops the service so the next print builds a new one.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.eldatia.b2b.databases.business.ConfigOperation;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;

public class PrintQueue {
    private static PrintQueue mInstance;
    private static Context mContext;
    private ArrayList<byte[]> mQueue;
    private BluetoothAdapter mAdapter;
    private BtService mBtService;
    private ActionListener mListener;

    private PrintQueue() {

    }

    /**
     * Not synchronized; the first non-null context passed in is kept in a static field, and
     * contexts passed on later calls are ignored.
     */
    public static PrintQueue getQueue(Context context) {
        if (mInstance == null)
            mInstance = new PrintQueue();
        if (mContext == null)
            mContext = context;
        return mInstance;
    }

    /**
     * A null chunk is ignored; any other chunk is wrapped in a one-element list and printed at
     * once.
     */
    public synchronized void add(byte[] data, long sleep) {
        if (data != null) {
            ArrayList<byte[]> list = new ArrayList<>();
            list.add(data);
            print(list, sleep);
        }
    }

    public synchronized void add(ArrayList<byte[]> data, long sleep) {
        print(data, sleep);
    }

    public synchronized void print(ArrayList<byte[]> data, long sleep) {
        try {
            if (ListUtils.isEmpty(data)) {
                return;
            }
            if (null == mAdapter) {
                mAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (mBtService == null) {
                mBtService = new BtService(mContext);
            }
            // 3 表示已连接
            if (mBtService.getState() != 3) {
                // With no saved address, the connect attempt is skipped and writing goes ahead
                // with the service in whatever state it is in.
                String address = ConfigOperation.getInstance().getBlueToothAddress();
                if (!TextUtils.isEmpty(address)) {
                    BluetoothDevice device = mAdapter.getRemoteDevice(address);
                    mBtService.connect(device);
                    // The state is read right after connect; if it isn't 3, this job's data is
                    // dropped rather than queued.
                    if (mBtService.getState() != 3) {
                        return;
                    }
                }
            }
            if (mQueue == null) {
                mQueue = new ArrayList<>();
            }
            mQueue.addAll(data);
            // Each write takes the head and then removes it, so chunks keep their order. If a
            // write throws, the chunks left over stay in mQueue and go out ahead of the next job's
            // data.
            while (mQueue.size() > 0) {
                mBtService.write(mQueue.get(0));
                mQueue.remove(0);
            }
            mBtService.flush();
            if (null != mListener) {
                mListener.printSuccess();
            }
            // The sleep happens while the lock is held, so it also delays the next add or print
            // call.
            if (sleep > 0)
                Thread.sleep(sleep);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    /**
     * Stops and discards the service and adapter, so the next print or check fetches the adapter
     * again and creates a new BtService.
     */
    public void disconnect() {
        try {
            if (mBtService != null) {
                mBtService.stop();
                mBtService = null;
            }
            if (mAdapter != null) {
                mAdapter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No saved address gives (false, false). No adapter shows a toast and gives (false, true). A
     * disabled adapter asks Bluetooth to enable and gives (false, true). Otherwise the result is
     * (true, true).
     */
    public Pair<Boolean, Boolean> check() {
        Pair<Boolean, Boolean> mResult = new Pair<>(true, true);
        if (mAdapter == null) {
            mAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (TextUtils.isEmpty(ConfigOperation.getInstance().getBlueToothAddress())) {
            //pair.first为true表示检查通过。false代表检查不通过
            //pair.second为true表示后续不需要检查了。false代表检查不通过，且后续需要检查其他的条件
            return new Pair<>(false, false);
        }
        if (null == mAdapter) {
            ToastUtils.show(mContext, "手机蓝牙不可用!");
            return new Pair<>(false, true);
        }
        //如果未打开蓝牙，打开蓝牙
        if (!mAdapter.isEnabled()) {
            //尝试打开蓝牙
            mAdapter.enable();
            mResult = new Pair<>(false, true);
        }
        return mResult;
    }

    public interface ActionListener {
        void printSuccess();

    }
}
