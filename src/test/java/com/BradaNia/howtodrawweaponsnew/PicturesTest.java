/*
 * Robolectric tests of the picture lists. SelectImage shows every picture, and each row opens a
 * dialog whose coloring button starts ColoringActivity with that picture's ids and file.
 * FavImageActivity shows only pictures marked as favourite in the database and reloads its list
 * when a picture's dialog is dismissed.
 */
package com.BradaNia.howtodrawweaponsnew;

import static com.BradaNia.howtodrawweaponsnew.HomePageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BradaNia.howtodrawweaponsnew.database.DatabaseAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    /**
     * Declared for FavImageActivity but also passed a SelectImage, so SelectImage must extend it.
     * The looper is drained first so that the row exists, and the dialog opened by the click is
     * taken to be the newest dialog.
     */
    static Dialog openPicture(FavImageActivity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void selectImageListsEveryPictureAndColoringOpensIt() {
        try (ActivityController<SelectImage> controller = Robolectric.buildActivity(SelectImage.class).setup()) {
            RecyclerView recyclerView = controller.get().findViewById(R.id.recyclerView);
            // Four pictures are listed, and row 1 leads to picture 2 with ref_id 2 and axe.png.
            assertEquals(4, recyclerView.getAdapter().getItemCount());
            openPicture(controller.get(), 1).findViewById(R.id.btn_coloring).performClick();
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(ColoringActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(2, intent.getIntExtra("ID", 0));
            assertEquals(2, intent.getIntExtra("ref_id", 0));
            assertEquals("axe.png", intent.getStringExtra("imagePath"));
        }
    }

    @Test
    public void favouritesListOnlyFavouritesAndReReadOnDismiss() {
        // Picture 4 is marked as favourite directly through the database. A built but not set-up
        // HomePage serves only as the Context.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(Robolectric.buildActivity(HomePage.class).get());
        databaseAccess.open();
        databaseAccess.updateFav(4);
        databaseAccess.close();
        try (ActivityController<FavImageActivity> controller = Robolectric.buildActivity(FavImageActivity.class).setup()) {
            FavImageActivity activity = controller.get();
            RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
            assertEquals(1, recyclerView.getAdapter().getItemCount());
            Dialog dialog = openPicture(activity, 0);
            dialog.findViewById(R.id.btn_coloring).performClick();
            // Coloring picture 4 shows the not-available toast instead of starting an activity.
            assertEquals(activity.getString(R.string.img_not_available), ShadowToast.getTextOfLatestToast());

            dialog = openPicture(activity, 0);
            // Toggling the favourite off and then dismissing makes the list reload: it becomes
            // empty and the no-data text shows.
            dialog.findViewById(R.id.btn_fav).performClick();
            dialog.dismiss();
            idle();
            assertEquals(0, recyclerView.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_no_data).getVisibility());
        }
    }
}
