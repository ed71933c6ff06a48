/*
 * LruCache whose capacity is counted in bytes, so eviction is driven by the total pixel memory of
 * the stored bitmaps rather than by entry count.
 */
package com.rallevel.dddy.http;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final BitmapCache owner;
    
    BitmapLruCache(BitmapCache owner, int size) {
        super(size);
        this.owner = owner;
    }
    
    // 每个条目按Bitmap占用的字节数计算大小
    @Override
    protected int sizeOf(String g1, Bitmap g2) {
        return sizeOfBitmap(g1, g2);
    }
    
    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // Row bytes times height is the pixel buffer size, e.g. 100x100 ARGB_8888 gives 400 x 100
        // = 40,000 bytes.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }
}
