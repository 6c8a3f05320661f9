/*
 * Opens and closes activities with paired slide animations: a started screen slides in from the
 * right over one that stays still, and a finished screen slides out to the right.
 */
package cc.mellanor.utils;

import android.app.Activity;
import android.content.Intent;

import cc.rs.rrzh.R;

public class BackUtils {
    /**
     * Activity跳转动画
     * **/
    public static void startActivity(Activity ctx, Intent intent) {
        ctx.startActivity(intent);
        ctx.overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
    }
    public static void onBack(Activity ctx) {
        ctx.finish();
        ctx.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
