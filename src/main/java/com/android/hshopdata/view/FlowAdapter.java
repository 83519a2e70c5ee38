/*
 * Holds the items that a subclass turns into one View per index through getView; getCount reports
 * zero for a null list.
 */
package com.android.hshopdata.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FlowAdapter<T> {
    private List<T> mList;

    public FlowAdapter(List<T> list) {
        this.mList = list;
    }

    /**
     * Copies the array into a new growable list, while the list constructor keeps the caller's
     * list itself.
     */
    public FlowAdapter(T[] data) {
        mList = new ArrayList<T>(Arrays.asList(data));
    }

    public T getItem(int index) {
        return mList.get(index);
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public abstract View getView(int index);
}
