package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its method
 * signatures, and android-all 15 lacks it: without it every shadowed WallpaperManager call fails.
 */
public final class WallpaperDescription {
}
