package com.ixlerel.dev246336.app884494;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo becomes the wallpaper: through the "Set as" chooser, or else the system's wallpaper
 * picker.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {}

    public static boolean isChooserPreferred() {
        return true;
    }

    public static boolean hasWallpaperPicker() {
        AndromoApplication app = AndromoApplication.getInstance();
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(app.getPackageManager()) != null;
    }

    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
