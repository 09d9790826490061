/*
 * Suppresses repeated clicks by keeping each view's last accepted click time in its tag.
 */
package app.util;

import android.app.ActivityManager;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.photo.translation.R;

public class ClickDebounce {

    public static boolean isRapidClick(@NonNull View view) {
        if (ActivityManager.isUserAMonkey()) {
            // The automated monkey tester gets a doubled window.
            return isRapidClick(view, 1000);
        } else {
            return isRapidClick(view, 500);
        }
    }

    // 判断点击事件是否在间隔内连续触发
    public static boolean isRapidClick(@NonNull View view, @IntRange(from = 0) long intervalMillis) {
        long currentClickTime = System.currentTimeMillis();
        Object object = view.getTag(R.id.last_click_time_camera);

        // A view's first click is never rapid; it only seeds the stored time.
        if (object == null) {
            view.setTag(R.id.last_click_time_camera, currentClickTime);
            return false;
        }
        boolean isRapidClick = (currentClickTime - (Long) object) < intervalMillis;
        // Rejected clicks keep the old time, so with 500 ms, clicks at 0, 300 and 600 are
        // accepted, rejected, accepted.
        if (!isRapidClick) {
            view.setTag(R.id.last_click_time_camera, currentClickTime);
        }
        return isRapidClick;
    }
}
