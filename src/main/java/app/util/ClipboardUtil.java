/*
 * Two static helpers: one puts plain text with a label on the primary clip, and the other picks
 * the screen theme from Build.BRAND.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipboardUtil {

    public static void copyText(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    // XOS runs on Infinix devices; they get the CameraXOs theme, every other device the Camera theme.
    public static boolean useCameraTheme() {
        // The brand comparison ignores case and returns false only for that one brand.
        return !"Infinix".equalsIgnoreCase(Build.BRAND);
    }
}
