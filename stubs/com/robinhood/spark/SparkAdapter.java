// Stand-in for the spark chart library's adapter (not served by any registry here).
package com.robinhood.spark;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * The values a SparkView draws: getCount points, each at height getY(index).
 */
public abstract class SparkAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract Object getItem(int index);

    public abstract float getY(int index);

    /** Tells the views showing this adapter to redraw. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
