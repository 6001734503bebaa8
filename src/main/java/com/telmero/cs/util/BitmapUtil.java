/*
 * Decodes images from content URIs or file paths. The file path route first reads only the image
 * bounds and picks a downsampling factor that keeps the image near a 1600x1200 pixel budget. It
 * then decodes at that factor and rotates the result by the angle in the file's EXIF orientation
 * tag. Failures yield null rather than exceptions, and out-of-memory errors during decoding are
 * caught.
 */
package com.telmero.cs.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtil {
    /**
     * 计算缩减采样比例
     * 
     * @param options
     *            参数
     * @return 采样比例
     */
    private static int computeSampleSize(BitmapFactory.Options options) {
        // 总容量
        double size = 1600 * 1200.d;
        // 原图大小
        double originSize = (double) options.outWidth * options.outHeight;
        // The quotient compares pixel counts, so its square root is the per-side scale. For a
        // 4000x3000 image, 12,000,000 / 1,920,000 = 6.25, its root is 2.5 and the ceiling is 3.
        double ratio = Math.sqrt(originSize / size);
        int roundedRatio = (int) Math.ceil(ratio);
        int result = 1;

        // Up to 8, the factor is raised to the next power of two, so 3 becomes 4 and 5 becomes 8.
        // Zero-sized bounds give ratio 0, and the method returns 1.
        if (roundedRatio <= 8) {
            while (result < roundedRatio) {
                result <<= 1;
            }
            return result;
        } else {
            // Above 8, the factor is rounded up to a multiple of 8, so 10 gives 8 * (17 / 8) = 16.
            return 8 * ((roundedRatio + 7) / 8);
        }
    }

    /**
     * 从Uri定位文件并读入缓存
     * 
     * @param uri
     *            图片路径
     * @param context
     *            设备上下文
     * @return bitmap对象
     */
    public static Bitmap decodeUri(Uri uri, Context context) {
        ContentResolver resolver = context.getContentResolver();
        Bitmap newBitmap = null;
        // An IOException is printed and an OutOfMemoryError shows a short toast. Both leave the
        // method returning null.
        try (InputStream inputStream = resolver.openInputStream(uri)) {
            // 利用ContentResolver对象打开指定URI的图片的输入流，读取出来并解码成bitmap
            newBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Toast.makeText(context, "图片尺寸太大无法使用", Toast.LENGTH_SHORT).show();
        }
        return newBitmap;
    }

    /**
     * 从路径decode成bitmap
     * 
     * @param filePath
     *            路径
     * @return bitmap对象
     */
    public static Bitmap loadRotatedBitmap(String filePath) {
        Bitmap bitmap = null;
        // Blank or missing paths return null before any decoding is tried.
        if (TextUtil.isBlank(filePath) || !(new File(filePath).exists())) {
            return bitmap;
        }
        // 通过路径读取大图
        bitmap = decodeSampledFile(filePath);
        // 取得exif里面写的旋转角度
        int rotation = BitmapUtil.readExifRotation(filePath);
        // Rotation is skipped when decoding failed or the EXIF angle is 0.
        if (rotation != 0 && bitmap != null) {
            // 若该图含有rotation则使用matrix进行旋转
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Builds a new rotated, filtered copy. For 90 or 270 degrees, its width and height are
            // swapped relative to the decoded bitmap.
            bitmap = Bitmap
                    .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * 对图像文件进行缩减采样
     * 
     * @param filePath
     *            文件名
     * @return bitmap对象
     */
    private static Bitmap decodeSampledFile(String filePath) {
        Bitmap sampledFile = null;
        if (TextUtil.isBlank(filePath) || !(new File(filePath).exists())) {
            return sampledFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, which computeSampleSize needs before the real decode.
        options.inJustDecodeBounds = true;
        // 取得大图的高度、宽度
        BitmapFactory.decodeFile(filePath, options);
        // 计算缩减比
        options.inSampleSize = computeSampleSize(options);

        // This flag must be cleared again, otherwise the second decode would also return no
        // bitmap.
        options.inJustDecodeBounds = false;
        // 重新decode
        try {
            sampledFile = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return sampledFile;
    }

    /**
     * 从文件读入exif中含有的旋转方向参数
     * 
     * @param filePath
     *            路径
     * @return 旋转角度值 如果没有该参数则为0
     */
    private static int readExifRotation(String filePath) {
        ExifInterface exif = null;
        try {
            // A failure to read the EXIF data is logged, and the method falls through to return 0.
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            Log.e("ImageUtil", "cannot read exif", e);
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // Only the three pure rotation values map to angles. Normal, mirrored and unknown
                // orientations all yield 0.
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    break;
                }
            }
        }
        return 0;
    }
}
