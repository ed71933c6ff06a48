package com.rallevel.dddy.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * Creator callbacks that rebuild SavedState from a Parcel, passing the class loader through, and
 * that allocate typed SavedState arrays.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public Object createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader) {
        return createSavedState(paramParcel, paramClassLoader);
    }

    @Override
    public Object[] newArray(int paramInt) {
        return newSavedStateArray(paramInt);
    }

    public SavedState createSavedState(Parcel paramParcel, ClassLoader paramClassLoader) {
        return new SavedState(paramParcel, paramClassLoader);
    }

    public SavedState[] newSavedStateArray(int paramInt) {
        return new SavedState[paramInt];
    }
}
