/*
 * Looks in the device SMS store for the newest message from the last two minutes. If that message
 * contains a fixed marker text, it returns the first four-digit code in it; otherwise it returns
 * an empty string.
 */
package com.rallevel.dddy.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeUtil {
    public static String readVerifyCode(){
        String verifyCode = "";

        Uri SMS_INBOX = Uri.parse("content://sms/");

        ContentResolver cr = ContextUtil.getAppContext().getContentResolver();

        String[] projection = new String[] { "body", "address" };

        //选择
        String where = "date > "
                + (System.currentTimeMillis() - 2 * 60 * 1000);
        // The window reaches 2 * 60 * 1000 = 120000 ms back from now, sorted newest first; only
        // the first row is examined, so an older matching message is not considered.
        Cursor cur = cr.query(SMS_INBOX, projection, where, null, "date desc");
        if (cur != null)
        {
            if (cur.moveToNext())
            {
                String body=cur.getString(0);
                String address=cur.getString(1);
                LogUtil.logError(body);
                LogUtil.logError(address);
                if (body.contains("星河旅伴")){
                    // The first run of four digits wins: for a body containing 123456 the code is
                    // 1234.
                    Pattern pattern = Pattern.compile("[0-9]{4}");
                    Matcher matcher = pattern.matcher(body);

                    if (matcher.find()) {
                        verifyCode=matcher.group().substring(0,4);
                    }
                }
            }
            cur.close();
        }
        return verifyCode;
    }
}
