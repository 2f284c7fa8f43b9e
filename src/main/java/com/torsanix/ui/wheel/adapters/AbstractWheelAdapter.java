/*
 * Holds the observer list for a wheel adapter and lets subclasses fan change events out to it.
 * Every registered observer gets onChanged or onInvalidated, in registration order.
 */
package com.torsanix.ui.wheel.adapters;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers of a wheel adapter and tells them about data changes.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
    /**
     * Created on the first registration; both notify methods do nothing while it is null.
     */
    private List<DataSetObserver> datasetObservers;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new ArrayList<>();
        }
        // Duplicates are not checked, so an observer added twice is notified twice.
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            // Removes only the first matching entry, so one call per registration is needed.
            datasetObservers.remove(observer);
        }
    }

    /**
     * 数据改变，通知滚轮重新绘制
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }

    /**
     * 数据失效，通知滚轮
     */
    protected void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onInvalidated();
            }
        }
    }
}
