// Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http), which no registry serves.
package net.tsz.afinal.http;

/**
 * Has no onStart or progress(boolean, int) setting, unlike afinal.
 */
public class AjaxCallBack<T> {

    public AjaxCallBack() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
