/*
 * Keeps the most recently started activity and at most one loaded app-open ad. On every process
 * start, reported by ProcessLifecycleOwner as ON_START, it either shows that ad over that activity
 * or starts loading one. The constructor registers both the activity callbacks and the process
 * observer, so a single instance made when the application starts covers every screen. A shown ad
 * is dropped straight away, and the following foreground loads a new one.
 */
package com.BradaNia.howtodrawweaponsnew;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad over the current activity each time the app comes to the foreground, and
 * loads one when none is ready.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * Set only by the load callback and cleared right after showing, so the same ad is never shown
     * twice.
     */
    AppOpenAd appOpenAd;
    /**
     * Set in onActivityStarted and cleared when that same activity is destroyed; an ad can only be
     * shown over a live activity.
     */
    Activity currentActivity;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd != null && currentActivity != null) {
            appOpenAd.show(currentActivity);
            appOpenAd = null;
        } else {
            // Reached when the ad or the activity is missing. A load starts, and its ad waits for
            // the next foreground.
            fetchAd();
        }
    }

    public void fetchAd() {
        // Only success is handled, so a load that fails leaves appOpenAd as it was.
        AppOpenAd.load(application, application.getString(R.string.admob_app_open_id), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer activity, already stored by onActivityStarted, from
        // being cleared when an older one is destroyed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
