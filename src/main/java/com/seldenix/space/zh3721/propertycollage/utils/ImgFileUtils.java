package com.seldenix.space.zh3721.propertycollage.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImgFileUtils {

    /**
     * JPEG bytes of the bitmap at the highest quality whose size is at most maxByteSize (quality 0
     * if none fits). recycle frees the bitmap afterwards.
     */
    public static byte[] compressByQuality(Bitmap src, long maxByteSize, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] bytes = out.toByteArray();
        if (bytes.length > maxByteSize) {
            // Binary search on quality for the best result that fits.
            int low = 0, high = 100;
            byte[] best = null;
            while (low <= high) {
                int mid = (low + high) / 2;
                out.reset();
                src.compress(Bitmap.CompressFormat.JPEG, mid, out);
                if (out.size() <= maxByteSize) {
                    best = out.toByteArray();
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            if (best == null) {
                out.reset();
                src.compress(Bitmap.CompressFormat.JPEG, 0, out);
                best = out.toByteArray();
            }
            bytes = best;
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return bytes;
    }
}
