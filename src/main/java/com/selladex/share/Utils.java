package com.selladex.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    static String md5(String string) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            // Signum 1 keeps the 16-byte digest positive before it is turned into hex.
            return new BigInteger(1, md5.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Re-encodes as JPEG at quality 100, 80, 60, 40, 20 and then 0, stopping once the output fits
     * within targetSize bytes. The quality-0 result is returned even if it is still too large. An
     * empty path, or a file that is missing or no image, gives null, and the bitmap is recycled
     * before returning.
     */
    public static byte[] compressImage(String filePath, int targetSize) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);    //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length > targetSize) {    //循环判断如果压缩后图片是否大于指定大小,大于继续压缩
            quality -= 20;//每次都减少20
            baos.reset();//重置baos即清空baos
            if (quality > 0) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
                break;
            }
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
        return baos.toByteArray();
    }

}
