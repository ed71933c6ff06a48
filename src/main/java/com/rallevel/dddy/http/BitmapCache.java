package com.rallevel.dddy.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.e.g;

import com.android.volley.toolbox.ImageLoader;
import com.rallevel.dddy.util.CacheKeyUtils;
import com.rallevel.dddy.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片加载相关类
 */
class BitmapCache implements ImageLoader.ImageCache {

    // Bitmap缓存器
    private g<String, Bitmap> memoryCache;

    private File diskDir;

    public BitmapCache(Context context) {
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 4);
        Logger.logError("max == " + maxSize);
        memoryCache = new BitmapLruCache(this, maxSize);

        diskDir = context.getCacheDir();
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // 存入内存
        memoryCache.a(url, bitmap);
        Logger.logError("存入bitmap  ==== " + (memoryCache.a()));

        Logger.logError("pic url" + url);
        // 存入本地
        saveToDisk(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(String url) {

        Logger.logError(url);
        Bitmap bitmap;

        // 从内存中取图片
        bitmap = memoryCache.a(url);
        Logger.logError("内存 ==== " + (memoryCache.a()));

        Logger.logError("mCache size == " + memoryCache.a() + "bitmap==" + bitmap);
        if (null != bitmap) {// 内存取出的图片
            Logger.logError("从内存中获取出来的图片");
        } else {// 从文件中取图片
            bitmap = loadFromDisk(url);
            if (null != bitmap) {
                Logger.logError("从文件中获取出来的图片");
            } else {
                Logger.logError("从网络中获取的图片");
                bitmap = memoryCache.a(url);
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
            String fileName = CacheKeyUtils.md5(url).substring(10);
            File file = new File(diskDir, fileName);
            bitmap = BitmapFactory.decodeFile(file.getPath());

            if (null != url && null != bitmap) {
                // 将取得的图片加入内存
                memoryCache.a(url, bitmap);
            }
            Logger.logError("加入内存后，mCache == " + (memoryCache.a()));
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    private void saveToDisk(String url, Bitmap bitmap) {
        try {
            String fileName = CacheKeyUtils.md5(url).substring(10);
            File file = new File(diskDir, fileName);
            FileOutputStream out = new FileOutputStream(file.getPath());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            Logger.logError("写入本地文件");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
