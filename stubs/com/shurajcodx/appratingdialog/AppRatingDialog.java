/*
 * Counts each show() call in private preferences and shows the dialog only from the trigger count
 * on, every repeat count after, so trigger 3 and repeat 5 show it on calls 3, 8 and 13. Pressing
 * rate or never stops it for good, and rate also opens the store page.
 */
package com.shurajcodx.appratingdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Stand-in for the rating dialog library: show() counts launches and shows the dialog on the
 * trigger count, then every repeat count after, never again once rate or never was pressed.
 */
public class AppRatingDialog {
    private final Builder b;

    private AppRatingDialog(Builder builder) {
        b = builder;
    }

    public void show() {
        SharedPreferences preferences = b.activity.getSharedPreferences("app_rating", Activity.MODE_PRIVATE);
        int launches = preferences.getInt("launches", 0) + 1;
        preferences.edit().putInt("launches", launches).apply();
        if (preferences.getBoolean("done", false) || launches < b.triggerCount || (launches - b.triggerCount) % b.repeatCount != 0) {
            return;
        }
        new AlertDialog.Builder(b.activity).setIcon(b.icon).setTitle(b.titleText).setMessage(b.messageText)
                .setPositiveButton(b.rateText, (d, which) -> {
                    preferences.edit().putBoolean("done", true).apply();
                    b.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + b.activity.getPackageName())));
                })
                .setNeutralButton(b.laterText, null)
                .setNegativeButton(b.neverText, (d, which) -> preferences.edit().putBoolean("done", true).apply())
                .show();
    }

    public static class Builder {
        final Activity activity;
        int triggerCount, repeatCount, titleText, messageText, rateText, laterText, neverText;
        Drawable icon;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTriggerCount(int triggerCount) {
            this.triggerCount = triggerCount;
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder setIconDrawable(boolean showIcon, Drawable icon) {
            this.icon = showIcon ? icon : null;
            return this;
        }

        public Builder setTitleText(int titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public Builder setMessageText(int messageText) {
            this.messageText = messageText;
            return this;
        }

        public Builder setMessageTextColor(int color) {
            return this;
        }

        public Builder setRateButtonText(int rateText, DialogInterface.OnClickListener listener) {
            this.rateText = rateText;
            return this;
        }

        public Builder setRateButtonBackground(int color) {
            return this;
        }

        public Builder setRateLaterButtonText(int laterText, DialogInterface.OnClickListener listener) {
            this.laterText = laterText;
            return this;
        }

        public Builder setNeverRateButtonText(int neverText, DialogInterface.OnClickListener listener) {
            this.neverText = neverText;
            return this;
        }

        public AppRatingDialog build() {
            return new AppRatingDialog(this);
        }
    }
}
