/*
 * Builds the apply intent for one supported launcher from its package name, always naming this
 * app's own package as the icon pack. It then starts that intent right away in the constructor, so
 * the object itself has no further use.
 */
package garronix.iconshowcase.utilities;

import android.content.Context;
import android.content.Intent;

/**
 * Applies this icon pack through a launcher's own public apply intent. Creating it starts that
 * intent; a launcher without one throws.
 */
public class LauncherIntents {

    public LauncherIntents(Context context, String launcherPackage) {
        String iconPack = context.getPackageName();
        Intent intent;
        switch (launcherPackage) {
            // Each case has its own action and extra keys; the extra carries this app's package
            // name.
            case "com.teslacoilsw.launcher":
                intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME")
                        .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                        .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", iconPack);
                break;
            case "com.anddoes.launcher":
                intent = new Intent("com.anddoes.launcher.SET_THEME")
                        .putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", iconPack);
                break;
            case "org.adw.launcher":
                intent = new Intent("org.adw.launcher.SET_THEME")
                        .putExtra("org.adw.launcher.theme.NAME", iconPack);
                break;
            case "com.actionlauncher.playstore":
                // getLaunchIntentForPackage gives null when this package is not installed, and the
                // putExtra call then throws NullPointerException.
                intent = context.getPackageManager().getLaunchIntentForPackage(launcherPackage)
                        .putExtra("apply_icon_pack", iconPack);
                break;
            default:
                // Any other package ends here, before anything is started; callers must catch this
                // to fall back.
                throw new IllegalArgumentException("No apply intent for launcher " + launcherPackage);
        }
        // setPackage limits delivery to the chosen launcher. NEW_TASK lets a non-Activity context
        // start it. A launcher that has no matching activity makes startActivity throw
        // ActivityNotFoundException.
        context.startActivity(intent.setPackage(launcherPackage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
