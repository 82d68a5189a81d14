/*
 * Rotates a bitmap by a fixed angle with a Matrix and returns a new bitmap. The angle is part of
 * equals, hashCode and the disk cache key, so Glide caches each angle separately and reuses
 * results only for the same angle.
 */
package cn.net.syreto.guide.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that turns a picture by the given degrees (clockwise), e.g. a back arrow
 * turned 180 to point forward.
 */
public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "cn.net.syreto.guide.ui.adapter.RotateTransformation";
    private final float degrees;

    public RotateTransformation(Context context, float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        // The rotation is about the origin. createBitmap sizes the result to the rotated bounds,
        // so at 90 degrees a 100x40 image comes out 40x100. outWidth and outHeight are not used.
        matrix.postRotate(degrees);
        // The final true turns on filtering, which smooths edges at angles that are not multiples
        // of 90.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        // Adds the angle's bit pattern to the id's hash, so instances with different angles
        // usually get different hashes.
        return ID.hashCode() + Float.floatToIntBits(degrees);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The angle follows the id as four bytes (ByteBuffer is big-endian by default), so each
        // angle gets its own disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(degrees).array());
    }
}
