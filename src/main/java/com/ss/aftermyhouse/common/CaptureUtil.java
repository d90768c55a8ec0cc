/*
 * Renders views to PNG images in the app's cache directory. captureView draws one view into a
 * bitmap, shrinks it to fit the size limits and returns the written file, or null on failure.
 * captureActivity draws the whole window from its drawing cache and writes it without resizing or
 * returning the file. Both get their output file from createImageFile, which names it by the
 * current time.
 */
package com.ss.aftermyhouse.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CaptureUtil {
    /**
     * The view must already be laid out with a nonzero size, because the bitmap is created before
     * the try block and Bitmap.createBitmap throws on a zero width or height.
     */
    public static File captureView(Context mContext, View  mView) {
        Bitmap viewBitmap = Bitmap.createBitmap(mView.getWidth(),
                mView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        mView.draw(canvas);

        try {
            float bw = viewBitmap.getWidth();
            float bh = viewBitmap.getHeight();
            // 가로 540 또는 세로 350 이하로 비율을 유지하며 축소
            if(bw >540) {
                // The expression reduces to 540/bw, so 1080x700 gives 0.5 and becomes 540x350;
                // only one branch runs, so after width scaling the height is not rechecked and
                // 1080x1400 becomes 540x700.
                float ratio = 540/(bw/100)/100;
                bw *= ratio;
                bh *= ratio;
            }else if(bh>350){
                // Reached only when the width is 540 or less; for example 400x700 gives a ratio of
                // 0.5 and becomes 200x350.
                float ratio = 350/(bh/100)/100;
                bw *= ratio;
                bh *= ratio;
            }
            // The int casts truncate fractional sizes, and filtering smooths the downscale.
            viewBitmap = Bitmap.createScaledBitmap( viewBitmap,(int)bw,(int)bh,true);


            File file = createImageFile(mContext);
            FileOutputStream out=new FileOutputStream(file);
            viewBitmap.compress(Bitmap.CompressFormat.PNG,100,out);
            out.close();
            return file;

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while resizing or writing yields null, so callers must check the result.
            return null;

        }

    }

    public static void captureActivity( Activity mActivity) {
        if(mActivity !=null ){
            Bitmap screenBitmap;
            View view = mActivity.getWindow().getDecorView().getRootView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            screenBitmap =view.getDrawingCache();
            int[] location = new int[2];
            view.getLocationInWindow(location);

            screenBitmap= Bitmap.createBitmap(screenBitmap, location[0], location[1], view.getWidth(), view.getHeight(), null, false);
            FileOutputStream out=null;
            try {
                File file = createImageFile(mActivity);

                out=new FileOutputStream(file);
                screenBitmap.compress(Bitmap.CompressFormat.PNG,100,out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally{
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 캐시 디렉터리에 이미지 파일 생성
     * @return 생성할 이미지 파일
     */
    private static File createImageFile(Context ctx) throws IOException {
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())+".jpg";
        File storageDir = ctx.getCacheDir();
        File image = new File(storageDir, imageFileName);

        return image;
    }
}
