// Stand-in for the host: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which
// android-all 15 lacks. It is on the test class path only.
package android.app.wallpaper;

/**
 * Has no members here, unlike the platform class, which describes a wallpaper.
 */
public class WallpaperDescription {
}
