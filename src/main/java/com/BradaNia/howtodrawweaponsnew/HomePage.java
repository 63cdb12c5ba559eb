/*
 * Home screen. It runs the Google consent flow, shows a rating prompt, starts Mobile Ads, asks for
 * storage permissions, and then wires six bounce-animated buttons. The consent update runs
 * asynchronously and stores its result in the static consent field. A form is loaded and shown
 * only when the status is UNKNOWN. The button clicks go to the favourites, gallery and
 * image-selection screens, a privacy link, a rating dialog, or a share chooser. Back opens an exit
 * dialog that closes the task's activities.
 */
package com.BradaNia.howtodrawweaponsnew;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.BradaNia.howtodrawweaponsnew.util.Constant;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.shurajcodx.appratingdialog.AppRatingDialog;

import hari.bounceview.BounceView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public class HomePage extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "HomePage";
    /**
     * Null until onConsentInfoUpdated runs, then holds the latest status for other classes to
     * read.
     */
    public static ConsentStatus consent;
    ImageView btn_start, btn_fav, btn_mywork, btn_share, btn_privacy, btn_rate;
    ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        ConsentInformation.getInstance(this).addTestDevice("YOUR_TEST_DEVICE_ID");
        // The consent library applies this debug geography only to devices added with
        // addTestDevice, and makes them report as inside the EEA.
        ConsentInformation.getInstance(this).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        // Both branches only log. The result does not change the flow below.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
            Log.e(TAG, "onCreate: ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()");
        } else {
            Log.e(TAG, "onCreate: else ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()");
        }

        // The request is asynchronous: onCreate carries on, and the listener later runs on success
        // or failure.
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[]{getString(R.string.admob_publisher_id)}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.e(TAG, "onConsentInfoUpdated: ");
                Log.e(TAG, "onConsentInfoUpdated: " + consentStatus);
                consent = consentStatus;
                // Only UNKNOWN leads to a form; PERSONALIZED and NON_PERSONALIZED statuses stop
                // here.
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    // If the string does not parse as a URL, the exception is printed and
                    // privacyUrl stays null when passed to the builder.
                    URL privacyUrl = null;
                    try {
                        privacyUrl = new URL(getString(R.string.admob_consent_privacy_policy));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The form is kept in a field so onConsentFormLoaded can reach it. show is
                    // called only after load finishes, because showing an unloaded form would have
                    // nothing to display.
                    form = new ConsentForm.Builder(HomePage.this, privacyUrl).withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            Log.e(TAG, "onConsentFormLoaded: ");
                            form.show();
                        }

                        @Override
                        public void onConsentFormOpened() {
                            Log.e(TAG, "onConsentFormOpened: ");
                        }

                        @Override
                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            Log.e(TAG, "onConsentFormClosed: ");
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            Log.e(TAG, "onConsentFormError: " + errorDescription);
                        }
                    }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
                    form.load();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e(TAG, "onFailedToUpdateConsentInfo: " + errorDescription);
            }
        });

        // The dialog is built and show is called on every onCreate. Whether it appears depends on
        // how the library handles the trigger and repeat counts.
        AppRatingDialog appRatingDialog = new AppRatingDialog.Builder(this)
                .setTriggerCount(2)
                .setRepeatCount(3)
                .setIconDrawable(true, ContextCompat.getDrawable(this, R.mipmap.ic_launcher_round))
                .setTitleText(R.string.rating_dialog_custom_title)
                .setTitleTextColor(android.R.color.black)
                .setMessageText(R.string.rating_dialog_custom_message)
                .setMessageTextColor(android.R.color.black)
                .setRateButtonText(R.string.rateapp, null)
                .setRateButtonBackground(R.color.colorPrimary)
                .setRateLaterButtonText(R.string.rateLaterButtonText, null)
                .setNeverRateButtonText(R.string.neverRateButtonText, null)
                .build();
        appRatingDialog.show();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The request does not block, so init runs right away whether or not permission is
        // granted.
        if (!checkPermission(getApplicationContext())) {
            requestPermission();
        }
        init();
    }

    /**
     * Returns true only when read and write are both granted; if either is missing, it returns
     * false.
     */
    public boolean checkPermission(Context context) {
        int read_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write_permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return read_permission == PackageManager.PERMISSION_GRANTED && write_permission == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission() {
        // Request code 2 is what a permission-result callback would receive for this request.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }

    private void init() {
        btn_start = findViewById(R.id.btn_start);
        btn_fav = findViewById(R.id.btn_fav);
        btn_mywork = findViewById(R.id.btn_mywork);
        btn_share = findViewById(R.id.btn_share);
        btn_privacy = findViewById(R.id.btn_privacy);
        btn_rate = findViewById(R.id.btn_rate);
        setClick(btn_start);
        setClick(btn_fav);
        setClick(btn_mywork);
        setClick(btn_share);
        setClick(btn_rate);
        setClick(btn_privacy);
        // Only the start button gets the play animation; the other five get just the bounce
        // effect.
        btn_start.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.play));
    }

    /**
     * Each button shares this activity as its click listener and gets the bounce animation.
     */
    private void setClick(View v) {
        v.setOnClickListener(this);
        BounceView.addAnimTo(v);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. An id with no case here does nothing.
        switch (view.getId()) {
            case R.id.btn_fav:
                startActivity(new Intent(this, FavImageActivity.class));
                break;
            case R.id.btn_mywork:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
            case R.id.btn_privacy:
                // Opens the privacy policy URL with ACTION_VIEW, so whichever app handles that URI
                // shows the page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))));
                break;
            case R.id.btn_rate:
                Constant.showRatingDialog(this);
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_start:
                startActivity(new Intent(this, SelectImage.class));
                break;
        }
    }

    public void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_DOCUMENT asks for the target to open as a separate document in
        // recents.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
        // The shared text is the SHARE_APP_LINK string with the package name appended, e.g. that
        // string followed by com.BradaNia.howtodrawweaponsnew.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share Link!"));
    }

    /**
     * Builds the exit dialog from a custom layout. The close button dismisses it, and the right
     * button ends the app's task.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        builder.setView(view);
        ImageView btn_right = view.findViewById(R.id.btn_right);
        ImageView btn_close = view.findViewById(R.id.btn_close);
        BounceView.addAnimTo(btn_close);
        BounceView.addAnimTo(btn_right);
        AlertDialog dialog = builder.create();
        // The window is checked for null before use, and its background is made transparent so
        // only the inflated layout shows.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        dialog.show();
        btn_close.setOnClickListener(view1 -> dialog.dismiss());
        // finishAffinity closes this activity and the activities below it with the same affinity.
        // Other screens start HomePage instead of finishing, so several screens may be stacked.
        btn_right.setOnClickListener(view1 -> ActivityCompat.finishAffinity(this));
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
