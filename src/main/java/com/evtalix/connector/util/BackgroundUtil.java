/*
 * Builds a full-screen background bitmap from a bundled image and reads the status and navigation
 * bar heights from the platform's own dimension resources. makeBackgroundBitmap decodes the image,
 * stretches it to the display size and frees the unscaled copy. The two bar-height methods share
 * systemDimen, which gives 0 when the platform has no such resource.
 */
package com.evtalix.connector.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.evtalix.connector.R;

/**
 * 启动背景和系统栏尺寸。
 */
public final class BackgroundUtil {

    /**
     * 把应用的背景图缩放到屏幕大小。
     * @param useMainBg true 用 raw/main_bg，false 用启动图 mipmap/splash_bg
     * @return 缩放后的图；图片解码失败时为 null
     */
    public static Bitmap makeBackgroundBitmap(Context context, boolean useMainBg) {
        Resources resources = context.getResources();
        Bitmap source = BitmapFactory.decodeResource(resources, useMainBg ? R.raw.main_bg : R.mipmap.splash_bg);
        if (source == null) {
            H5GameLog.e("BackgroundUtil >> decode background failed");
            return null;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Stretches to exactly the screen's width and height in pixels with filtering, ignoring
        // aspect ratio; a 1080x1920 image on a 1080x2400 screen is stretched only vertically.
        Bitmap scaled = Bitmap.createScaledBitmap(source, metrics.widthPixels, metrics.heightPixels, true);
        // createScaledBitmap can return the same object when the size already matches, and
        // recycling it then would hand back an unusable bitmap.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    public static int getStatusBarHeight(Activity activity) {
        return systemDimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return systemDimen(activity, "navigation_bar_height");
    }

    // 系统 dimen 的像素值，没有时为 0
    private static int systemDimen(Activity activity, String name) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing resource yields 0 pixels
        // instead of throwing.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
