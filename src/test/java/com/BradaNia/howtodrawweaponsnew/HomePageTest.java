/*
 * Robolectric tests of HomePage covering the app-open ad across a background and foreground cycle,
 * the consent choice and its reading back on the next start, and the intents and dialogs behind
 * each home button. idle() drains the main looper and is shared with the other test classes. After
 * each test, one simulated second passes so that ProcessLifecycleOwner, which reports the app as
 * stopped only after a short delay, settles before the next test.
 */
package com.BradaNia.howtodrawweaponsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void letProcessLifecycleStop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void appOpenAdLoadsOnFirstStartAndShowsOnNext() {
        // Registers the initializer provider so that ProcessLifecycleOwner is set up in this test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager manager = MyApplication.appOpenManager;
        try (ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup()) {
            // The first start has already loaded an app-open ad.
            assertNotNull(manager.appOpenAd);
            controller.pause().stop();
            // Stopping the only activity and advancing one second lets the process lifecycle
            // report the app as backgrounded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            controller.start().resume();
            idle();
            // Returning to the foreground shows the ad: it appears as the "Ad" alert and the
            // manager's field is cleared.
            assertNull(manager.appOpenAd);
            assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }

    @Test
    public void consentChoiceIsKeptAndReadBackOnNextStart() {
        // The first start has no stored choice, so consent reads UNKNOWN and the form's dialog is
        // open.
        try (ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup()) {
            idle();
            assertEquals(ConsentStatus.UNKNOWN, HomePage.consent);
            // Item 1 of the form is the second option added to its builder. The second start reads
            // NON_PERSONALIZED, so that option was non-personalised.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            // After the choice, the activity asks for a permission with request code 2 and starts
            // the start-button animation.
            assertEquals(2, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
            assertNotNull(controller.get().findViewById(R.id.btn_start).getAnimation());
        }
        try (ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup()) {
            idle();
            assertEquals(ConsentStatus.NON_PERSONALIZED, HomePage.consent);
            // The status stored by the first activity is read back on the second start, and an
            // alert dialog is showing again.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    @Test
    public void homeButtonsDoTheirJobs() {
        try (ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup()) {
            HomePage activity = controller.get();
            assertEquals(SelectImage.class.getName(), click(activity, R.id.btn_start).getComponent().getClassName());
            assertEquals(FavImageActivity.class.getName(), click(activity, R.id.btn_fav).getComponent().getClassName());
            assertEquals(GalleryActivity.class.getName(), click(activity, R.id.btn_mywork).getComponent().getClassName());
            Intent share = click(activity, R.id.btn_share).getParcelableExtra(Intent.EXTRA_INTENT);
            // The share button opens a chooser whose inner intent carries the share link with the
            // package name written out in full.
            assertEquals(activity.getString(R.string.SHARE_APP_LINK) + "com.BradaNia.howtodrawweaponsnew", share.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(activity.getString(R.string.privacy_policy_link), click(activity, R.id.btn_privacy).getDataString());

            activity.findViewById(R.id.btn_rate).performClick();
            androidx.appcompat.app.AlertDialog rating = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            // The rating dialog's positive button opens the share link built from the running
            // package name.
            rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(activity.getString(R.string.SHARE_APP_LINK) + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

            activity.onBackPressed();
            // On back, the exit dialog's close button keeps the activity and btn_right finishes
            // it.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Clicks the view and returns the intent that the click started, or null if none.
     */
    static Intent click(HomePage activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
