/*
 * Stand-in for the skin library's resource lookup (skin-support, not served here): there is no
 * skin, so each colour and drawable is the app's own.
 */
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class SkinCompatResources {
    private SkinCompatResources() {
    }

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
