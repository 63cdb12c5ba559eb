/*
 * Robolectric tests, run with native graphics, that drive ColoringActivity through its tool lists
 * and also run the flood-fill task directly. start() opens a picture with ID and ref_id 1, and
 * tap() and clickTool() drain the main looper after each action so that assertions see the settled
 * state. The @Before override makes AsyncTask background work run at once on the calling thread.
 * HomePage.consent is a static field that the activity reads when it starts, so @After clears it
 * so that one test's consent cannot reach the next test's activity.
 */
package com.BradaNia.howtodrawweaponsnew;

import static com.BradaNia.howtodrawweaponsnew.HomePageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.BradaNia.howtodrawweaponsnew.task.TheAnimationTask;
import com.BradaNia.howtodrawweaponsnew.util.Constant;
import com.BradaNia.howtodrawweaponsnew.util.TouchImageView;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringActivityTest {
    static final int RED = Color.parseColor("#F02640");

    @Before
    public void runTasksAtOnce() {
        // With this executor, execute() performs the background step inline, so a fill has already
        // written its pixels when control returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetConsent() {
        HomePage.consent = null;
    }

    static ActivityController<ColoringActivity> start(Intent intent) {
        // putExtra changes the caller's intent, so an intent passed in by another test also leaves
        // here with ID and ref_id 1.
        ActivityController<ColoringActivity> controller = Robolectric.buildActivity(ColoringActivity.class, intent.putExtra("ID", 1).putExtra("ref_id", 1)).setup();
        idle();
        return controller;
    }

    static ActivityController<ColoringActivity> start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), ColoringActivity.class).putExtra("imagePath", "sword.png"));
    }

    static void tap(ColoringActivity activity, float x, float y) {
        activity.imageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void clickTool(RecyclerView recyclerView, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which makes
        // this line throw, so callers need a list that start() has already laid out.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Red is the starting fill colour. The header tools used are 2 and 3, which the icons show as
     * redo and undo, then 1 and 0.
     */
    @Test
    public void tapFillsRegionAndRedoUndoReloadFollowTheLists() {
        try (ActivityController<ColoringActivity> controller = start()) {
            ColoringActivity activity = controller.get();
            // The static field holds the drawn width from the last fitMatrix. Using half of it on
            // both axes hits the centre of a square picture at zoom 1.
            float middle = TouchImageView.drawableWidthForDeviceRelated / 2;
            tap(activity, middle, middle);
            int center = ColoringActivity.currentBitmap.getWidth() / 2;
            assertEquals(RED, ColoringActivity.currentBitmap.getPixel(center, center));
            // The corner pixel stays white, so the fill stopped at its region's outline.
            assertEquals(Color.WHITE, ColoringActivity.currentBitmap.getPixel(5, 5));
            assertEquals(R.drawable.redo, activity.headerToolsModels.get(2).un_select_icon);
            // A tap far past the picture's bottom-right edge must add no step, so the list still
            // holds one entry.
            tap(activity, 5000, 5000);
            assertEquals(1, activity.redolist.size());

            // Tool 2 takes the fill back to white and swaps the icons: 2 goes dim and 3 turns on.
            clickTool(activity.header_rec, 2);
            assertEquals(Color.WHITE, ColoringActivity.currentBitmap.getPixel(center, center));
            assertEquals(R.drawable.redo_unselected, activity.headerToolsModels.get(2).un_select_icon);
            assertEquals(R.drawable.undo, activity.headerToolsModels.get(3).un_select_icon);
            clickTool(activity.header_rec, 3);
            assertEquals(RED, ColoringActivity.currentBitmap.getPixel(center, center));
            // After tool 1, the same 2-then-3 pair ends with the centre white, unlike the earlier
            // pair, which restored red.
            clickTool(activity.header_rec, 1);
            clickTool(activity.header_rec, 2);
            clickTool(activity.header_rec, 3);
            assertEquals(Color.WHITE, ColoringActivity.currentBitmap.getPixel(center, center));

            clickTool(activity.header_rec, 0);
            // Confirming the dialog that tool 0 opens finishes the activity.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void coloursPaletteListAndPicker() throws Exception {
        try (ActivityController<ColoringActivity> controller = start()) {
            ColoringActivity activity = controller.get();
            // Swatch 1 sets fill_color to the parsed static selected_color, and the next assert
            // checks that it differs from red.
            clickTool(activity.rec_2, 1);
            assertEquals(Color.parseColor(ColoringActivity.selected_color), activity.fill_color);
            assertTrue(RED != activity.fill_color);

            // Bottom tool 2 shows the palette list. Choosing row 2 there turns the pager to page 2
            // and hides the list again.
            clickTool(activity.bottom_rec, 2);
            assertEquals(View.VISIBLE, activity.layout_dialog.getVisibility());
            clickTool(activity.rec_dialog, 2);
            assertEquals(2, activity.pager_color.getCurrentItem());
            assertEquals(View.GONE, activity.layout_dialog.getVisibility());

            int before = activity.fill_color;
            clickTool(activity.bottom_rec, 3);
            // Closing the picker without selecting leaves the fill colour as it was.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_close_picker).performClick();
            assertEquals(before, activity.fill_color);
            clickTool(activity.bottom_rec, 3);
            ColorPickerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.colorPickerView);
            picker.selectByHsvColor(Color.BLUE);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_select_color).performClick();
            // The expected value is read back from the picker and not taken as Color.BLUE.
            assertEquals(picker.getColor(), activity.fill_color);
        }
    }

    @Test
    public void favouritePreviewAndBanner() {
        try (ActivityController<ColoringActivity> controller = start()) {
            ColoringActivity activity = controller.get();
            // Bottom tool 4 toggles the stored favourite flag for picture 1 between 1 and 0 and
            // swaps its icon to match.
            clickTool(activity.bottom_rec, 4);
            assertEquals(1, Constant.getFavData(activity, 1));
            assertEquals(R.drawable.fav_red_unselect, activity.bottomToolsModels.get(4).un_select_icon);
            clickTool(activity.bottom_rec, 4);
            assertEquals(0, Constant.getFavData(activity, 1));
            assertEquals(R.drawable.un_fav_select_1, activity.bottomToolsModels.get(4).un_select_icon);

            clickTool(activity.bottom_rec, 0);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // With consent still null, the banner request carries no AdMob extras bundle.
            assertNull(((AdView) activity.findViewById(R.id.nativeadView)).request.getNetworkExtrasBundle(AdMobAdapter.class));
        }
        // Set before the second start because the activity reads the static when it is created.
        // @After clears it again.
        HomePage.consent = ConsentStatus.NON_PERSONALIZED;
        try (ActivityController<ColoringActivity> controller = start()) {
            AdView adView = controller.get().findViewById(R.id.nativeadView);
            // Non-personalised consent adds npa = "1" to the AdMob extras.
            assertEquals("1", adView.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        }
    }

    @Test
    public void floodFillStaysInItsRegionAndSameColourChangesNothing() {
        // A 5x5 white bitmap split by a black column at x = 2, with one blue pixel at (4, 4) on
        // the right-hand side.
        Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < 5; y++) {
            bitmap.setPixel(2, y, Color.BLACK);
        }
        bitmap.setPixel(4, 4, Color.BLUE);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // Filling white to red from (0, 0) must stay left of the column: (1, 4) turns red, the
        // column stays black and (3, 0) stays white. The asserts follow execute() with no idle(),
        // which works because of the inline executor.
        new TheAnimationTask(null, bitmap, new Point(0, 0), Color.WHITE, RED, view).execute();
        assertEquals(RED, bitmap.getPixel(1, 4));
        assertEquals(Color.BLACK, bitmap.getPixel(2, 2));
        assertEquals(Color.WHITE, bitmap.getPixel(3, 0));
        // Filling from (3, 0) with its own colour must change nothing, including the blue pixel.
        new TheAnimationTask(null, bitmap, new Point(3, 0), Color.WHITE, Color.WHITE, view).execute();
        idle();
        assertEquals(Color.WHITE, bitmap.getPixel(3, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(4, 4));
    }
}
