package com.shurajcodx.appratingdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

/**
 * Stand-in for the rating dialog library: show() counts launches and shows the dialog on the
 * trigger count, then every repeat count after, never again once rate or never was pressed.
 */
public class AppRatingDialog {
    private final Builder builder;
    private final SharedPreferences preferences;

    private AppRatingDialog(Builder builder) {
        this.builder = builder;
        preferences = builder.activity.getSharedPreferences("app_rating", Activity.MODE_PRIVATE);
    }

    public void show() {
        int launches = preferences.getInt("launches", 0) + 1;
        preferences.edit().putInt("launches", launches).apply();
        if (preferences.getBoolean("done", false) || launches < builder.triggerCount
                || (launches - builder.triggerCount) % builder.repeatCount != 0) {
            return;
        }
        Activity activity = builder.activity;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(builder.showIcon ? builder.icon : null)
                .setTitle(builder.titleText)
                .setMessage(builder.messageText)
                .setPositiveButton(builder.rateText, (d, which) -> {
                    preferences.edit().putBoolean("done", true).apply();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    click(builder.rateListener, d, which);
                })
                .setNeutralButton(builder.laterText, (d, which) -> click(builder.laterListener, d, which))
                .setNegativeButton(builder.neverText, (d, which) -> {
                    preferences.edit().putBoolean("done", true).apply();
                    click(builder.neverListener, d, which);
                })
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(activity.getColor(builder.messageTextColor));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundResource(builder.rateBackground);
    }

    private static void click(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    public static class Builder {
        final Activity activity;
        int triggerCount, repeatCount, titleText, titleTextColor, messageText, messageTextColor, rateText, rateBackground, laterText, neverText;
        boolean showIcon;
        Drawable icon;
        DialogInterface.OnClickListener rateListener, laterListener, neverListener;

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
            this.showIcon = showIcon;
            this.icon = icon;
            return this;
        }

        public Builder setTitleText(int titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setMessageText(int messageText) {
            this.messageText = messageText;
            return this;
        }

        public Builder setMessageTextColor(int messageTextColor) {
            this.messageTextColor = messageTextColor;
            return this;
        }

        public Builder setRateButtonText(int rateText, DialogInterface.OnClickListener listener) {
            this.rateText = rateText;
            rateListener = listener;
            return this;
        }

        public Builder setRateButtonBackground(int rateBackground) {
            this.rateBackground = rateBackground;
            return this;
        }

        public Builder setRateLaterButtonText(int laterText, DialogInterface.OnClickListener listener) {
            this.laterText = laterText;
            laterListener = listener;
            return this;
        }

        public Builder setNeverRateButtonText(int neverText, DialogInterface.OnClickListener listener) {
            this.neverText = neverText;
            neverListener = listener;
            return this;
        }

        public AppRatingDialog build() {
            return new AppRatingDialog(this);
        }
    }
}
