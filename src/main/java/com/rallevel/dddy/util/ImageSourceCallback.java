/*
 * Builds the camera and album intents and starts them for a result from either an Activity or a
 * support Fragment. Fixed request codes let the caller's onActivityResult tell the two sources
 * apart.
 */
package com.rallevel.dddy.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 头像、证件照的来源：拍照（结果码 101，照片存为外部存储根目录的 temp.jpg）或相册（结果码 102）
 */
public class ImageSourceCallback {
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_ALBUM = 102;

    private static Intent cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to this file instead of returning a
        // thumbnail. Each capture overwrites the same temp.jpg, and the caller reads it from
        // there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
        return intent;
    }

    private static Intent albumIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static void openCamera(Activity activity) {
        activity.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
    }

    public static void openGallery(Activity activity) {
        activity.startActivityForResult(albumIntent(), REQUEST_ALBUM);
    }

    public static void takePhoto(Fragment fragment) {
        // Starting from the fragment delivers the result to that fragment's own onActivityResult.
        fragment.startActivityForResult(cameraIntent(), REQUEST_CAMERA);
    }

    public static void pickFromAlbum(Fragment fragment) {
        fragment.startActivityForResult(albumIntent(), REQUEST_ALBUM);
    }
}
