/*
 * Robolectric tests, run with native graphics, of saved work. A coloured picture is saved after
 * the storage permission is granted, shared through ShareImage, and reopened from
 * GalleryActivity's coloring tab to be overwritten. A drawing is stepped through, stroked, saved
 * and found under the drawing tab. AsyncTask background work runs inline, as in
 * ColoringActivityTest.
 */
package com.BradaNia.howtodrawweaponsnew;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.BradaNia.howtodrawweaponsnew.ColoringActivityTest.clickTool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BradaNia.howtodrawweaponsnew.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Tab 0 is the drawing list and tab 1 the coloring list. The pager starts on page 0 whatever
     * IsDrawing holds. The fragment at index tab must be the matching list, with its root view a
     * RecyclerView holding exactly one saved item. The method clicks that item and returns the
     * intent it starts.
     */
    Intent openFromGallery(int tab) {
        try (ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("IsDrawing", tab == 0)).setup()) {
            GalleryActivity activity = controller.get();
            assertEquals(0, activity.viewPager.getCurrentItem());
            assertEquals(app.getString(tab == 0 ? R.string.drawing : R.string.coloring), activity.tabLayout.getTabAt(tab).getText());
            RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView();
            assertEquals(1, list.getAdapter().getItemCount());
            clickTool(list, 0);
            return shadowOf(activity).getNextStartedActivity();
        }
    }

    @Test
    public void saveSharesAndGalleryReopensColouringToOverwrite() {
        String path;
        try (ActivityController<ColoringActivity> controller = ColoringActivityTest.start()) {
            ColoringActivity activity = controller.get();
            // The first save has no storage permission, so it only requests permission with code
            // 1. The click after granting does the save.
            clickTool(activity.header_rec, 4);
            assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
            shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
            clickTool(activity.header_rec, 4);
            Intent share = shadowOf(activity).getNextStartedActivity();
            path = share.getStringExtra("imagePath");
            assertTrue(path.contains("/PrincessPaint/Coloring/") && new File(path).exists());
            assertEquals(app.getString(R.string.save_toast), ShadowToast.getTextOfLatestToast());
            // Saving a new file does not make workImgSavedOrNot report true for the source name in
            // the coloring folder.
            assertFalse(Constant.workImgSavedOrNot(app, "sword.png", "/PrincessPaint/Coloring/"));
            try (ActivityController<ShareImage> shareImage = Robolectric.buildActivity(ShareImage.class, share).setup()) {
                shareImage.get().findViewById(R.id.btn_share).performClick();
                Intent send = shadowOf(shareImage.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("image/*", send.getType());
                assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            }
        }
        Intent edit = openFromGallery(1);
        assertTrue(edit.getBooleanExtra("IsEdit", false));
        // The timestamp is set to 0 so that the later check proves the overwrite really rewrote
        // the file.
        new File(path).setLastModified(0);
        try (ActivityController<ColoringActivity> controller = ColoringActivityTest.start(edit)) {
            // In edit mode, saving finishes the activity instead of starting ShareImage.
            clickTool(controller.get().header_rec, 4);
            assertTrue(controller.get().isFinishing());
        }
        assertTrue(new File(path).lastModified() > 0);
        // Two saves leave one stored entry, so the overwrite did not add a duplicate.
        assertEquals(1, Constant.getStoreColorModel(app).size());
    }

    /**
     * Sends one event at (at, at), so every stroke runs along the diagonal.
     */
    static void touch(View view, int action, float at) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
    }

    @Test
    public void drawingStepsAndSavedStrokeInTheGallery() {
        try (ActivityController<DrawingActivity> controller = Robolectric.buildActivity(DrawingActivity.class, new Intent().putExtra("ref_id", 1)).setup()) {
            DrawingActivity activity = controller.get();
            // The steps stay between 0 and 2 for ref_id 1: prev at step 0 stays at 0, and the
            // third next stays at 2.
            int[] buttons = {R.id.btn_prev, R.id.btn_next, R.id.btn_next, R.id.btn_next, R.id.btn_prev};
            int[] steps = {0, 1, 2, 2, 1};
            for (int i = 0; i < buttons.length; i++) {
                activity.findViewById(buttons[i]).performClick();
                assertEquals(steps[i], activity.step);
            }
            View canvas = activity.drawing_frame.getChildAt(1);
            touch(canvas, MotionEvent.ACTION_DOWN, 10);
            // A stroke from (10, 10) to (100, 100) passes through (55, 55), which the saved file
            // must show in black.
            touch(canvas, MotionEvent.ACTION_MOVE, 100);
            activity.findViewById(R.id.btn_save).performClick();
            String path = shadowOf(activity).getNextStartedActivity().getStringExtra("imagePath");
            assertTrue(path.contains("/PrincessPaint/Drawing/"));
            assertEquals(Color.BLACK, BitmapFactory.decodeFile(path).getPixel(55, 55));
            assertEquals(path, openFromGallery(0).getStringExtra("imagePath"));
        }
    }
}
