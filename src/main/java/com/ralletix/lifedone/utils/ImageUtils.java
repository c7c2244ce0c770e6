/*
 * Builds bitmaps and saves them to the device gallery. generatePicture asks calculatePictureHeight
 * for the canvas height and then repeats the same wrapping layout to draw each item name as a
 * chip: 1080 px width, 20 px margins and gaps, text size 32, and 52 px rows starting at baseline
 * 230. The two methods must keep identical constants, or text is cut off or blank space is left.
 * generatePicture and viewToImage stamp the same grey signature 40 px from the right edge and 60
 * px above the bottom. saveImageToGallery writes through MediaStore on Android 10 and later and to
 * a DCIM Camera file before that, while saveBitmapToGallery writes into a named Pictures subfolder
 * and asks the media scanner to index it.
 */
package com.ralletix.lifedone.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ralletix.lifedone.bean.ListItemBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

public class ImageUtils {
    /**
     * 从指定的资源文件获取Bitmap对象
     * @param ctx 上下文对象
     * @param resId 资源文件的ID
     * @return 获取的Bitmap对象
     */
    public static Bitmap getBitmapFromResource(
            Context ctx, int resId) {
        // The cast throws ClassCastException if the resource resolves to a drawable that is not a
        // BitmapDrawable, such as a vector or shape drawable.
        return ((BitmapDrawable)ctx.getResources().getDrawable(resId, null)).getBitmap();
    }
    /**
     * 生成含列表的图片
     * @param listItemBeans 完成内容
     * @param color 列表颜色
     * @param title 标题
     */
    public static Bitmap generatePicture(List<ListItemBean> listItemBeans, int color, String title){
        // Width, margins, row start and the 52 px row step below must match the literals in
        // calculatePictureHeight, which sized the bitmap.
        int pictureWidth = 1080;
        int xOffset = 20;
        int yOffset = 230;
        int pictureHeight = calculatePictureHeight(listItemBeans);

        // An ARGB_8888 bitmap starts fully transparent, so the white rectangle drawn next is what
        // gives the picture an opaque background.
        Bitmap picture = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, pictureWidth, pictureHeight, paint);

        // 绘制标题
        paint.setTextSize(60);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x = 540 is the midpoint of the text, and 130 is its baseline.
        canvas.drawText(title, pictureWidth / 2, 130, paint);

        // 绘制列表
        paint.setTextSize(32);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        for (ListItemBean item : listItemBeans) {
            String itemString = item.getName();
            // An item wraps when it plus its 20 px trailing gap would pass 1080. For example, at
            // xOffset 900 a 200 px name gives 900 + 200 + 20 = 1120 > 1080, so it starts a new row
            // at x = 20, baseline + 52. A name wider than 1040 px still overflows its row and is
            // clipped at the bitmap edge.
            if (xOffset + paint.measureText(itemString) + 20 > pictureWidth) {
                xOffset = 20;
                yOffset += 52;
            }
            // Only items whose done flag is 1 get a visible highlight in the caller's colour.
            // Others draw the same rectangle in TRANSPARENT, which leaves no mark.
            if(item.getDone() == 1){
                paint.setColor(color);
            }else {
                paint.setColor(Color.TRANSPARENT);
            }
            // The box spans from 31 px above the baseline to 11 px below it, with 5 px side
            // padding and 10 px corner radius. At baseline 230 it runs from y 199 to 241, inside
            // the 52 px row.
            canvas.drawRoundRect((new RectF(xOffset - 5, yOffset - 26 - 5,
                            xOffset + paint.measureText(itemString) + 5, yOffset - 26 - 20 + 5 + 52)),
                    10, 10, paint);
            // The text colour is reset to black after the highlight colour, so it does not affect
            // the name.
            paint.setColor(Color.BLACK);
            canvas.drawText(itemString, xOffset, yOffset, paint);
            // The advance is the text width plus the same 20 px gap the wrap test reserves.
            xOffset += paint.measureText(itemString) + 20;
        }

        // 绘制作者信息
        paint.setTextSize(32);
        paint.setColor(Color.LTGRAY);
        // The signature is right-aligned by measuring its width, and its baseline sits 60 px above
        // the bottom edge reserved by calculatePictureHeight.
        float x = pictureWidth - paint.measureText("@App 余生清单") - 40;
        canvas.drawText("@App 余生清单", x, pictureHeight - 60,paint);
        return picture;
    }

    /**
     * 计算图片高度
     * @param listItemBeans 完成内容
     */
    public static int calculatePictureHeight(List<ListItemBean> listItemBeans){
        // Only the text size matters for measureText; it must stay 32 to match the drawing pass.
        // The colour has no effect on the result.
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setTextSize(32);
        int xOffset = 20;
        int yOffset = 230;
        for (ListItemBean item : listItemBeans) {
            String itemString = item.getName();
            // This wrap test must stay identical to the one in generatePicture.
            if (xOffset + paint.measureText(itemString) + 20 > 1080) {
                xOffset = 20;
                yOffset += 52;
            }
            xOffset += paint.measureText(itemString) + 20;
        }
        // One more row is added for the last line of items and 60 px for the footer. An empty list
        // gives 230 + 52 + 60 = 342.
        yOffset += 52;
        yOffset += 60;
        return yOffset;
    }
    /**
     * 保存位图到本地
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        boolean saved = false;
        // RELATIVE_PATH only exists from Android 10, so older versions fall back to writing a file
        // path directly.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            String randomString = RandomStringGenerator.generateRandomString(8);
            // The display name combines the current millis with generateRandomString(8), so two
            // saves in the same millisecond still get distinct names.
            String title = System.currentTimeMillis() + randomString;
            String displayName = title + ".jpg";
            String mimeType = "image/jpeg";
            String path = Environment.DIRECTORY_PICTURES + "/余生清单/";
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, displayName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, path);
            // insert returns null when the row cannot be created. The method then skips writing
            // and returns false.
            Uri url = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (url != null) {
                try {
                    OutputStream os = context.getContentResolver().openOutputStream(url);
                    // Quality is 100 here. saved carries the result of compress, and any stream
                    // exception leaves it false.
                    saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                    return saved;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //获取保存路径
            String fileDir = Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_DCIM
                    + File.separator + "Camera"
                    + File.separator;
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = null;
            String pathFile = null;
            FileOutputStream out = null;
            try {
                // The Camera folder is not created here. If it is missing, FileOutputStream throws
                // and the method returns false.
                file = new File(fileDir, fileName);
                pathFile = file.toString();
                // The pre-Android-10 file uses quality 90, and the compress result is not checked.
                out = new FileOutputStream(pathFile);
                //保存
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.getStackTrace();
                return false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // After the file is written, insertImage also hands the bitmap to MediaStore with
            // pathFile as its title. The broadcast then asks the scanner to index the written
            // file. saved becomes true only if both run without an exception.
            try {
                //insertImage方法添加
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, pathFile, null);
                //保存图片后发送广播通知更新数据库
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
                context.sendBroadcast(mediaScanIntent);
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }
    /**
     * 保存图片到指定相册
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bm,String album) {
        // A random UUID names the file, so repeated saves into the same album do not overwrite
        // each other.
        String fileName = UUID.randomUUID().toString()+".jpg";
        File imagesDir = getAlbumStorageDir(album);
        if (!imagesDir.exists()) {
            // The mkdirs result is ignored. If creation fails, the failure shows up as an
            // IOException when the stream is opened.
            imagesDir.mkdirs();
        }
        File image = new File(imagesDir, fileName);
        // Try-with-resources closes the stream on both success and failure. This path uses quality
        // 70, and the compress result is not checked.
        try (FileOutputStream fos = new FileOutputStream(image)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e("SaveBitmap", "Error saving bitmap", e);
            return false;
        }
        String[] paths = new String[]{image.getPath()};
        // scanFile runs asynchronously, with no MIME types and no callback, so true is returned
        // before the image is indexed.
        MediaScannerConnection.scanFile(context,paths,null,null);
        Log.d("MediaScannerConnection", "通知图库更新");
        return true;
    }
    /**
     * The album folder sits under the shared public Pictures directory, not app-private storage.
     */
    private static File getAlbumStorageDir(String album) {
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), album);
    }
    /**
     * 转换 View 为位图
     */
    public static Bitmap viewToImage(View view){
        // The view must already be laid out. A width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        int pictureWidth = view.getWidth();
        int pictureHeight = view.getHeight();

        Bitmap picture = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // This captures the view's current drawn state at its own size, and the signature is then
        // painted over it with the same placement as generatePicture.
        view.draw(canvas);
        Paint paint = new Paint();

        paint.setTextSize(32);
        paint.setColor(Color.LTGRAY);
        float x = pictureWidth - paint.measureText("@App 余生清单") - 40;
        canvas.drawText("@App 余生清单", x, pictureHeight - 60,paint);
        return picture;
    }
}
