/*
 * Parcelable creator callbacks for SavedState. They rebuild an instance from a parcel with the
 * supplied class loader and allocate typed arrays, and the untyped interface methods delegate to
 * the typed helpers.
 */
package com.rallevel.dddy.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return createSavedState(source, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public SavedState createSavedState(Parcel source, ClassLoader loader) {
        return new SavedState(source, loader);
    }

    public SavedState[] newSavedStateArray(int size) {
        return new SavedState[size];
    }
}
