package hari.bounceview;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the bounce animation library: a press scales the view down and back; clicks still reach it. */
public class BounceView {
    public static void addAnimTo(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100);
            }
            return false;
        });
    }
}
