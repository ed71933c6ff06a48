/*
 * Runnable that takes the clipped bitmap from ClipImageActivity's clip layout and saves it as
 * temp.png at the root of external storage. It then closes the progress dialog and returns the
 * file path to the caller as the "path" extra with RESULT_OK before finishing.
 */
package com.rallevel.dddy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.rallevel.dddy.util.BitmapUtil;

class SaveClippedImageTask implements Runnable {
    final ClipImageActivity activity;
    SaveClippedImageTask(ClipImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        Bitmap zoomedBitmap = activity.clipLayout.getClippedBitmap();
        String path = Environment.getExternalStorageDirectory() + "/temp.png";
        BitmapUtil.saveBitmap(zoomedBitmap, path);
        // The dialog is dismissed only after saveBitmap returns, so it stays up for the whole
        // save.
        activity.progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("path", path);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
