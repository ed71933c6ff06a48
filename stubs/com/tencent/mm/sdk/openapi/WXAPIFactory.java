// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), which no registry serves.
// WeChat counts as not installed, so no payment request goes out, unless a test's own call
// to setWXAppInstalled(true) says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static volatile boolean installed;
    private static volatile String registeredAppId;

    public static void setWXAppInstalled(boolean wxAppInstalled) {
        installed = wxAppInstalled;
    }

    /** The app id last registered with WeChat (registerApp while it is installed), or null. */
    public static String registeredAppId() {
        return registeredAppId;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(appId);
    }

    private static class Api implements IWXAPI {
        private String appId;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (!installed) {
                return false;
            }
            this.appId = appId;
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed;
        }

        @Override
        public boolean sendReq(PayReq req) {
            // Nothing is sent; this only answers whether a request could go out, unlike the SDK,
            // which hands the request to the WeChat app.
            return installed && appId != null && req != null;
        }
    }
}
