/*
 * Static helpers shared by the screens: a rating dialog, the picture dialog, a tap-to-close dialog
 * for one asset image, the two tool lists, bitmap loading and scaling, and the saved-colouring
 * records. Those records are kept as a JSON array under "coloring" in the "saved_work"
 * preferences. Each database helper here opens the shared DatabaseAccess, runs one query or update
 * and closes it again, so it never relies on an earlier open.
 */
package com.BradaNia.howtodrawweaponsnew.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.BradaNia.howtodrawweaponsnew.R;
import com.BradaNia.howtodrawweaponsnew.database.DatabaseAccess;
import com.BradaNia.howtodrawweaponsnew.model.StoreColorModel;
import com.BradaNia.howtodrawweaponsnew.model.ToolsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Constant {

    public static void showRatingDialog(Activity activity) {
        // The rate button opens a VIEW intent for the SHARE_APP_LINK string followed by the
        // package name. The later button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rating_dialog_custom_title)
                .setMessage(R.string.rating_dialog_custom_message)
                .setPositiveButton(R.string.rateapp, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.SHARE_APP_LINK) + activity.getPackageName()))))
                .setNegativeButton(R.string.rateLaterButtonText, null)
                .show();
    }

    /**
     * The picture dialog: its name and image, Coloring and Drawing, and the favourite toggle.
     */
    public static void showImageDialog(int ref_id, Activity activity, String name, ImageDialogInterface dialogInterface) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_image);
        ((TextView) dialog.findViewById(R.id.txt_name)).setText(name);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(activity);
        databaseAccess.open();
        // The preview path is read once when the dialog opens; the favourite state is read again
        // after every toggle.
        String image = databaseAccess.getImage(ref_id);
        databaseAccess.close();
        ((ImageView) dialog.findViewById(R.id.img_preview)).setImageBitmap(getBitmapFromAsset(activity, image));
        ImageView btn_fav = dialog.findViewById(R.id.btn_fav);
        // The icon is un_fav_select for fav 0 and fav_red_select otherwise.
        setFavIcon(btn_fav, ref_id);
        // The database captured above was closed after the first read, so the listener opens it
        // again for the update.
        btn_fav.setOnClickListener(view -> {
            databaseAccess.open();
            databaseAccess.updateFav(ref_id);
            databaseAccess.close();
            setFavIcon(btn_fav, ref_id);
        });
        dialog.findViewById(R.id.btn_coloring).setOnClickListener(view -> {
            // Dismissing also fires the dismiss listener set below, so onDialogDismiss runs for
            // these buttons as well as for back or an outside tap.
            dialog.dismiss();
            dialogInterface.onDialogColoring();
        });
        dialog.findViewById(R.id.btn_drawing).setOnClickListener(view -> {
            dialog.dismiss();
            dialogInterface.onDialogDrawing();
        });
        dialog.setOnDismissListener(d -> dialogInterface.onDialogDismiss());
        dialog.show();
    }

    private static void setFavIcon(ImageView btn_fav, int ref_id) {
        // Any value other than 0 counts as a favourite.
        btn_fav.setImageResource(getFavData(btn_fav.getContext(), ref_id) == 0 ? R.drawable.un_fav_select : R.drawable.fav_red_select);
    }

    /**
     * Returns the stored 0 or 1; an unknown ref_id gives 0.
     */
    public static int getFavData(Context context, int ref_id) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(context);
        databaseAccess.open();
        int fav = databaseAccess.getFav(ref_id);
        databaseAccess.close();
        return fav;
    }

    /**
     * exit, reload, redo, undo, save
     */
    public static List<ToolsModel> getHeaderColorModel() {
        // Every entry starts unselected, so the adapter shows each un_select_icon until
        // setSelect(true). Tools with one look give the same drawable twice.
        List<ToolsModel> list = new ArrayList<>();
        list.add(new ToolsModel(R.drawable.ic_exit, R.drawable.ic_exit));
        list.add(new ToolsModel(R.drawable.ic_reload, R.drawable.ic_reload));
        list.add(new ToolsModel(R.drawable.redo, R.drawable.redo_unselected));
        list.add(new ToolsModel(R.drawable.undo, R.drawable.undo_unselected));
        list.add(new ToolsModel(R.drawable.ic_save, R.drawable.ic_save));
        return list;
    }

    /**
     * favourite, colour picker, palette list, fill: reversed after the preview is appended.
     */
    public static List<ToolsModel> getBottomColorModel() {
        // Example: after the preview is appended and the list reversed, the order is preview,
        // fill, palette, picker, favourite.
        List<ToolsModel> list = new ArrayList<>();
        list.add(new ToolsModel(R.drawable.un_fav_select, R.drawable.un_fav_select_1));
        list.add(new ToolsModel(R.drawable.ic_picker, R.drawable.ic_picker));
        list.add(new ToolsModel(R.drawable.ic_palette, R.drawable.ic_palette));
        list.add(new ToolsModel(R.drawable.ic_fill, R.drawable.ic_fill_off));
        return list;
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        // try-with-resources closes the stream on both paths. A missing or unreadable asset is
        // logged and gives null, which callers hand to setImageBitmap.
        try (InputStream inputStream = context.getAssets().open(path)) {
            // decodeStream also returns null for data it cannot decode as an image.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // filter false gives nearest-neighbour scaling, so every output pixel copies a source
        // colour and no blended colours appear.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    public static void displayImageDialog(Activity activity, String image) {
        Dialog dialog = new Dialog(activity);
        // The image view is the whole dialog content, and a tap on it closes the dialog.
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(getBitmapFromAsset(activity, image));
        imageView.setAdjustViewBounds(true);
        dialog.setContentView(imageView);
        imageView.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The saved colourings, one entry a file: a path saved again keeps its newest entry.
     */
    public static void saveModel(Context context, List<StoreColorModel> list) {
        // LinkedHashMap keeps insertion order, and removing before putting moves a repeated path
        // to the end. Example: paths A, B, A are stored as B, A, with the second A's ref_id.
        Map<String, StoreColorModel> byPath = new LinkedHashMap<>();
        for (StoreColorModel model : list) {
            byPath.remove(model.path);
            byPath.put(model.path, model);
        }
        JSONArray array = new JSONArray();
        try {
            // If a put throws, the loop stops, and the entries built so far are still written
            // below.
            for (StoreColorModel model : byPath.values()) {
                array.put(new JSONObject().put("path", model.path).put("ref_id", model.ref_id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a getStoreColorModel call right after sees the new list.
        preferences(context).edit().putString("coloring", array.toString()).apply();
    }

    public static List<StoreColorModel> getStoreColorModel(Context context) {
        List<StoreColorModel> list = new ArrayList<>();
        try {
            // The "[]" default makes a missing key read as an empty list.
            JSONArray array = new JSONArray(preferences(context).getString("coloring", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // A malformed entry ends parsing; the entries read before it are still returned.
                list.add(new StoreColorModel(object.getString("path"), object.getInt("ref_id")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * saveModel and getStoreColorModel both go through here, so they always use the same
     * preferences file.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("saved_work", Context.MODE_PRIVATE);
    }

    /**
     * True when path names an existing file of saved work in folder under the external files dir.
     */
    public static boolean workImgSavedOrNot(Context context, String path, String folder) {
        // folder is appended straight to the base path, so it must begin with a separator, as
        // "/PrincessPaint/Drawing" does. A null path gives false without touching the file system.
        return path != null && path.startsWith(context.getExternalFilesDir(null).getAbsolutePath() + folder) && new File(path).exists();
    }
}
