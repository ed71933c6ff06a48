/*
 * Two-level image cache behind Volley's ImageLoader. Decoded bitmaps sit in an in-memory LRU
 * measured in bytes. Every bitmap handed in is also written as a PNG into the app's cache
 * directory. Lookups try memory first, then decode the disk copy and put it back into memory. A
 * null result lets ImageLoader fetch from the network and later call putBitmap. Disk file names
 * come from the same Md5Util-based expression in both directions, so one URL always maps to one
 * file.
 */
package com.rallevel.dddy.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.rallevel.dddy.util.LogUtil;
import com.rallevel.dddy.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片加载相关类
 */
class BitmapCache implements ImageLoader.ImageCache {

    // Bitmap缓存器
    private LruCache<String, Bitmap> memoryCache;

    /**
     * Set once in the constructor to the app's private cache directory, where the PNG copies are
     * stored.
     */
    private File diskDir;

    public BitmapCache(Context context) {
        // A quarter of the VM heap limit in bytes, matching BitmapLruCache, which counts each
        // entry by its byte size; e.g. a 256 MB limit gives a 64 MB cache.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 4);
        LogUtil.logError("max == " + maxSize);
        memoryCache = new BitmapLruCache(this, maxSize);

        diskDir = context.getCacheDir();
    }

    /**
     * Called by ImageLoader after a network fetch. The bitmap goes to memory first and is then
     * written to disk on the calling thread, overwriting any file with the same name.
     */
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // 存入内存
        memoryCache.put(url, bitmap);
        LogUtil.logError("存入bitmap  ==== " + (memoryCache.size()));

        LogUtil.logError("pic url" + url);
        // 存入本地
        saveToDisk(url, bitmap);
    }

    /**
     * Returns null only when neither memory nor disk has the image, which ImageLoader treats as a
     * miss and answers with a network fetch.
     */
    @Override
    public Bitmap getBitmap(String url) {

        LogUtil.logError(url);
        Bitmap bitmap;

        // 从内存中取图片
        bitmap = memoryCache.get(url);
        LogUtil.logError("内存 ==== " + (memoryCache.size()));

        LogUtil.logError("mCache size == " + memoryCache.size() + "bitmap==" + bitmap);
        if (null != bitmap) {// 内存取出的图片
            LogUtil.logError("从内存中获取出来的图片");
        } else {// 从文件中取图片
            bitmap = loadFromDisk(url);
            if (null != bitmap) {
                LogUtil.logError("从文件中获取出来的图片");
            } else {
                LogUtil.logError("从网络中获取的图片");
                // After missing both memory and disk, memory is asked again; unless another thread
                // inserted the URL meanwhile, this is still null and triggers the network path.
                bitmap = memoryCache.get(url);
            }
        }
        return bitmap;
    }

    /**
     * 从本地读取图片，并加入到内存缓存
     */
    private Bitmap loadFromDisk(String url) {
        Bitmap bitmap = null;
        try {
            // The name is the digest string from index 10 on. saveToDisk uses the same expression,
            // so both must change together or stored files will no longer be found.
            String fileName = Md5Util.md5(url).substring(10);
            File file = new File(diskDir, fileName);
            // decodeFile returns null for a missing or undecodable file, so an ordinary disk miss
            // arrives here as null rather than as an exception.
            bitmap = BitmapFactory.decodeFile(file.getPath());

            // LruCache.put rejects null keys and values, hence both checks before promoting the
            // disk copy into memory.
            if (null != url && null != bitmap) {
                // 将取得的图片加入内存
                memoryCache.put(url, bitmap);
            }
            LogUtil.logError("加入内存后，mCache == " + (memoryCache.size()));
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    private void saveToDisk(String url, Bitmap bitmap) {
        try {
            String fileName = Md5Util.md5(url).substring(10);
            File file = new File(diskDir, fileName);
            FileOutputStream out = new FileOutputStream(file.getPath());
            try {
                // PNG is lossless, so the quality value of 100 is ignored; the file keeps exact
                // pixels but can be larger than the downloaded image.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the file handle even when compress throws.
                out.close();
            }

            LogUtil.logError("写入本地文件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
