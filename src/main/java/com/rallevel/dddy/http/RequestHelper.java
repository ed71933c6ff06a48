/*
 * Static entry points that build Volley requests and enqueue them on the shared queue from
 * RequestManager.getInstance. The first call with any Context therefore sets up the queue and
 * image loader for the whole process. Plain requests and form posts deliver the response body as a
 * String to the given listeners. Image loads go through the shared ImageLoader and its
 * BitmapCache.
 */
package com.rallevel.dddy.http;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.rallevel.dddy.util.LogUtil;

import java.util.Map;

/**
 * Volley框架封装类
 */
public class RequestHelper {

    /**
     * 发起一个Request实例来加入请求队列
     * 
     * @param context 应用程序上下文环境
     * @param method 请求类型
     * @param url 请求地址
     * @param listener 请求响应成功的回调
     * @param errorListener 请求响应失败的回调
     */
    public static void sendRequest(Context context, int method, String url,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The plain StringRequest carries no parameters, so any method constant works but nothing
        // is sent as a form body.
        RequestManager.getInstance(context).addRequest(
                new StringRequest(method, url, listener, errorListener));
    }

    /**
     * 发起一个Post请求来加入请求队列
     * 
     * @param context 应用程序上下文环境
     * @param url 请求地址
     * @param listener 请求响应成功的回调
     * @param errorListener 请求响应失败的回调
     * @param params 需要提交的参数
     */
    public static void postRequest(Context context, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, Map<String, String> params) {
        // The method is always POST here, and PostRequest hands params to Volley as the form body.
        RequestManager.getInstance(context).addRequest(
                new PostRequest(Request.Method.POST, url, listener, errorListener, params));
        // Logged after enqueuing, so the request may already be in progress.
        LogUtil.logError("post url" + url);

    }

    /**
     * 加载图片
     * 
     * @param context Context
     * @param url 图片总的URL地址
     * @param target 图片最终需要显示到的ImageView上面
     * @param defaultImageId 加载默认图片显示的ID
     * @param errorImageId 如果出错显示的图片ID
     */
    public static void loadImage(Context context, String url, ImageView target,
            int defaultImageId, int errorImageId) {
        // The stock listener shows defaultImageId while loading, the bitmap on success and
        // errorImageId on failure.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(target, defaultImageId, errorImageId);
        // get asks BitmapCache first (memory, then disk) and only goes to the network on a miss;
        // Volley requires this call on the main thread.
        RequestManager.getInstance(context).getImageLoader().get(url, listener);
    }
}
