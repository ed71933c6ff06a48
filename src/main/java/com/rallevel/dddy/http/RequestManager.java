/*
 * Process-wide holder of one Volley RequestQueue and one ImageLoader backed by BitmapCache.
 * getInstance creates it on first use with the Context passed at that time, and later Context
 * arguments are ignored.
 */
package com.rallevel.dddy.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 包装了Volley框架的操作
 */
public class RequestManager {
    // 静态保存的对象
    private static RequestManager instance;

    // 请求队列
    private RequestQueue requestQueue;

    // 图片加载器
    private ImageLoader imageLoader;

    // 上下文环境
    private Context context;

    public RequestManager(Context context) {
        // Must be set before getRequestQueue runs, since that reads it.
        this.context = context;
        // Calling the getter here creates the queue eagerly, so the ImageLoader below always
        // receives a non-null queue.
        requestQueue = getRequestQueue();

        imageLoader = new ImageLoader(requestQueue, new BitmapCache(context));
    }

    /**
     * Synchronized on the class, so concurrent first calls still build only one instance.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (null == instance) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * 获取请求队列
     * 
     * @return {@link RequestQueue}对象
     */
    public RequestQueue getRequestQueue() {
        if (null == requestQueue) {
            // The queue is built from the application context rather than the caller's context.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * 将请求任务添加到请求队列
     * 
     * @param request {@link Request}对象
     */
    public <T> void addRequest(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * 获取图片加载器
     * 
     * @return {@link ImageLoader}对象
     */
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
