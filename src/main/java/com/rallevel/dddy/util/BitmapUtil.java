/*
 * Loads, rotates and saves bitmaps with the Android graphics APIs. decodeScaledBitmap first reads
 * only the image bounds, then decodes a subsampled copy and passes it through readExifRotation and
 * rotateBitmap so the result is upright. saveBitmap writes a bitmap as PNG, but only when
 * isSdCardMounted reports external storage as mounted. No state is kept between calls.
 */
package com.rallevel.dddy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * 获取图片工具类
 */
public final class BitmapUtil {

    /**
     * 保存图片
     * @param bitmap
     * @param filePath
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {

        // The whole write is skipped without any signal when external storage is not mounted
        // read-write, whatever filePath points at.
        if (isSdCardMounted()) {
            File file = new File(filePath);
            FileOutputStream fos = null;
            try {

                fos = new FileOutputStream(file);
                if (bitmap != null) {
                    // PNG is lossless, so the quality argument 100 has no effect; flush runs only
                    // when compress reports success.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {

                        fos.flush();
                    }
                }
            } catch (Exception e) {
                // Removes the partly written file so a failed save leaves no truncated image
                // behind.
                file.delete();
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断SD是否存在且有效
     * @return true or false
     */
    public static boolean isSdCardMounted() {
        boolean bMounted = false;
        String sStatus = "";
        sStatus = Environment.getExternalStorageState();
        // Only the plain mounted state counts; a read-only mount or any other state yields false.
        if (sStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
            bMounted = true;
        }
        return bMounted;
    }

    /**
     * 根据指定的图像路径和大小来获取缩小后的图像，并按照EXIF方向进行旋转。
     * 第一次读取只是为了获取宽度和高度，第二次读取的bitmap是根据比例压缩过的图像。
     * @param imagePath 图像的路径
     * @param width 指定输出图像的宽度
     * @param height 指定输出图像的高度
     * @return 生成的图像，失败时为null
     */
    public static Bitmap decodeScaledBitmap(String imagePath, int width, int height) {

        Bitmap bitmap = null;
        try {
            // 首先检查图片尺寸
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass fills outWidth and outHeight without allocating pixel memory.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeFile(imagePath, options);
            int realWidth = options.outWidth;
            int realHeight = options.outHeight;
            LogUtil.logError(realWidth + "-ss-" + realHeight);

            float scaleWidth = 0, scaleHeight = 0;
            // The ratios stay 0 when the image already fits both target sides, and an inSampleSize
            // of 0 or 1 then decodes at full size.
            if (realWidth > width || realHeight > height) {
                // 计算出实际宽高和目标宽高的比率
                scaleWidth = (float) realWidth / width;
                scaleHeight = (float) realHeight / height;
            }

            // The larger ratio, truncated, becomes inSampleSize. A 4000x3000 image for a 1000x1000
            // target gives ratios 4.0 and 3.0, so 4. A 1500x800 image gives 1.5, truncated to 1,
            // so there is no subsampling. BitmapFactory rounds the sample size down to a power of
            // two, so 3 acts as 2.
            options.inJustDecodeBounds = false;
            // 选择宽高中最大的比率作为inSampleSize的值
            options.inSampleSize = (int) Math.max(scaleWidth, scaleHeight);

            WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(imagePath, options));

            // Copies the decoded image into a new bitmap with filtering; any exception from
            // decoding or copying ends in the catch below, which returns null.
            bitmap = Bitmap.createBitmap(weak.get(), 0, 0, weak.get().getWidth(),
                    weak.get().getHeight(), null, true);

            if (bitmap!=null){
                // The angle is read from the file's EXIF data, because the decoded bitmap carries
                // no orientation; an angle of 0 still goes through rotateBitmap.
                bitmap = rotateBitmap(bitmap, readExifRotation(imagePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees; mirrored orientations, a missing
     * tag and any read error all give 0.
     */
    private static int readExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int rotation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            switch (rotation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return 0;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a rotated copy and recycles the input, so callers must use only the returned bitmap
     * afterwards. If the copy runs out of memory, the input comes back unrotated and not recycled;
     * if createBitmap hands back the same instance, it is not recycled either.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap resultBitmap = null;
        try {
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (resultBitmap == null)
            resultBitmap = bitmap;
        if (bitmap != resultBitmap)
            bitmap.recycle();
        return resultBitmap;
    }
}
