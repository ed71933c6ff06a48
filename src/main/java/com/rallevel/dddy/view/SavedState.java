/*
 * Parcels a pager's current position and its adapter's state between save and restore;
 * LazyViewPagerBase fills it in and reads it back.
 */
package com.rallevel.dddy.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * State of a LazyViewPagerBase: its current page and the adapter's own state.
 */
public class SavedState extends View.BaseSavedState {
    int position;
    Parcelable adapterState;
    /**
     * The loader is not written to the parcel; it is kept from the read so the pager can pass it
     * to the adapter's restoreState.
     */
    ClassLoader loader;

    public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

    SavedState(Parcelable superState) {
        super(superState);
    }

    SavedState(Parcel in, ClassLoader loader) {
        super(in);
        // With no loader given, this class's own loader is used to read the adapter's Parcelable.
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        position = in.readInt();
        adapterState = in.readParcelable(loader);
        this.loader = loader;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }
}
