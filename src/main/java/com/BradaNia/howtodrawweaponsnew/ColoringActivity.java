/*
 * Runs a coloring screen where the user taps a line drawing to flood-fill regions, steps fills
 * back and forth, picks colors from paged palettes or a free color picker, marks the drawing as a
 * favorite and saves the result as a PNG. onCreate builds the views and tool rows through init,
 * then attaches the tap listener and loads a banner ad once the ads library is initialized. A tap
 * maps the touch to a pixel of the static working bitmap, hands the fill to TheAnimationTask and
 * records the point and colors in redolist; the header redo and undo buttons move entries between
 * redolist and undolist. The current color lives in fill_color and selected_color, which the
 * sub-color click callback and the picker dialog both overwrite. Saving runs on SaveImageTask once
 * storage permission is held and then either finishes the screen or opens ShareImage.
 */
package com.BradaNia.howtodrawweaponsnew;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.BradaNia.howtodrawweaponsnew.adapter.AdapterDialog;
import com.BradaNia.howtodrawweaponsnew.adapter.AdapterSubColor;
import com.BradaNia.howtodrawweaponsnew.adapter.HeaderToolsAdapter;
import com.BradaNia.howtodrawweaponsnew.database.DatabaseAccess;
import com.BradaNia.howtodrawweaponsnew.model.CustomFlag;
import com.BradaNia.howtodrawweaponsnew.model.ModelColor;
import com.BradaNia.howtodrawweaponsnew.model.ModelGetColors;
import com.BradaNia.howtodrawweaponsnew.model.ModelUndoRedo;
import com.BradaNia.howtodrawweaponsnew.model.StoreColorModel;
import com.BradaNia.howtodrawweaponsnew.model.ToolsModel;
import com.BradaNia.howtodrawweaponsnew.task.TheAnimationTask;
import com.BradaNia.howtodrawweaponsnew.util.Constant;
import com.BradaNia.howtodrawweaponsnew.util.TouchImageView;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import hari.bounceview.BounceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ColoringActivity extends AppCompatActivity implements AdapterSubColor.ClickInterface {
    RecyclerView bottom_rec, header_rec;
    /**
     * Last tapped pixel in bitmap coordinates; static, so it is shared by every instance of this
     * screen.
     */
    private static int currentX;
    private static int currentY;
    /**
     * Receives entries from redo() and gives them back in undo(); each ModelUndoRedo holds the
     * tapped point, the pixel's previous color and the fill color.
     */
    public ArrayList<ModelUndoRedo> undolist;
    /**
     * Gets an entry for every fill made by a tap and for each undo(); redo() consumes entries from
     * its end.
     */
    public ArrayList<ModelUndoRedo> redolist;
    /**
     * Saved image paths paired with their ref_id, loaded from Constant in setBitmaps, then
     * appended to and persisted on each save.
     */
    public List<StoreColorModel> storeColorModel = new ArrayList<>();
    /**
     * Set to currentBitmap on every tap and reused as the source bitmap by redo() and undo().
     */
    public static Bitmap bitmap;
    /**
     * Picture as loaded by setBitmaps; its width is the divisor in the touch scale factor.
     */
    public static Bitmap originalBitmap;
    public static String selected_color;
    FrameLayout paintLayout;
    ProgressDialog progressDialog;
    List<ModelColor> colors_list;
    int selectIcon, unSelectIcon;
    RecyclerView rec_2, rec_dialog;  // color row Rec ; dialog Rec
    ViewPager pager_color;
    boolean isEdit = false;
    int ref_id;
    TheAnimationTask theAnimationTask;
    AdView mAdView;
    TouchImageView imageView;
    RelativeLayout layout_dialog;
    ImageView btn_close;
    ProgressBar progress_bar;
    ColorPagerAdapter colorPagerAdapter;
    ImageView dummy_imageView;
    /**
     * Mutable copy of originalBitmap that fills are applied to, so a reset can reload the picture
     * without earlier fills.
     */
    public static Bitmap currentBitmap;
    Dialog dialog;
    /**
     * ARGB color applied by the next tap; replaced by ItemClick and by the picker dialog's select
     * button.
     */
    int fill_color;
    HeaderToolsAdapter headerToolsAdapter;
    HeaderToolsAdapter bottomToolsAdapter;
    List<ToolsModel> bottomToolsModels;
    List<ToolsModel> headerToolsModels;
    String preViewImage;
    String image_path;
    boolean isSave;
    AdapterDialog dialogRecAdapter;
    AdapterSubColor pagerSubRec;
    /**
     * Request code that ties requestPermission to the check in onRequestPermissionsResult.
     */
    public int RequestPermissionCode = 1;

    public ColoringActivity() {
        colors_list = new ArrayList<>();

    }

    /**
     * Shows a confirmation dialog in a transparent window; the close button only dismisses it,
     * while the other button dismisses it and ends the activity through setMainIntent.
     */
    public void showExitDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View v1 = LayoutInflater.from(this).inflate(R.layout.dialog_exit_paint, null);
        dialogBuilder.setView(v1);
        final ImageView btn_close, btn_right;
        btn_close = v1.findViewById(R.id.btn_close);
        btn_right = v1.findViewById(R.id.btn_right);
        BounceView.addAnimTo(btn_close);
        BounceView.addAnimTo(btn_right);
        final AlertDialog exitDialog = dialogBuilder.create();
        Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationTheme;
        exitDialog.show();
        btn_close.setOnClickListener(v -> exitDialog.dismiss());
        btn_right.setOnClickListener(view -> {
            exitDialog.dismiss();
            setMainIntent();
        });
    }

    public void setMainIntent() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloring);
        // init must run before setClick, because setClick uses imageView and btn_close, which init
        // looks up.
        init();
        setClick();
        // The banner is requested only from the initialization callback, so the ad request is not
        // built before the ads library reports ready.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                showBanner();
            }
        });
    }

    private void showBanner() {
        AdRequest adRequest;


        // With non-personalized consent the request carries the npa=1 network extra, which asks
        // AdMob for non-personalized ads; any other consent status sends a plain request.
        if (HomePage.consent == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {
            adRequest = new AdRequest.Builder().build();
        }
        mAdView = findViewById(R.id.nativeadView);
        mAdView.loadAd(adRequest);
    }

    private void setClick() {

        btn_close.setOnClickListener(view -> layout_dialog.setVisibility(View.GONE));

        // The listener reacts only to ACTION_UP and always returns false, so the event is not
        // consumed and the TouchImageView still runs its own touch handling.
        runOnUiThread(() -> imageView.setOnTouchListener((View view, MotionEvent motionEvent) -> {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                currentX = (int) motionEvent.getX();
                currentY = (int) motionEvent.getY();
                // The point from transformCoordTouchToBitmap is divided by this scale; e.g. a
                // drawable width of 1080 over a 540-pixel-wide bitmap gives 2, so a transformed
                // point of (400, 300) becomes pixel (200, 150).
                float scale = TouchImageView.drawableWidthForDeviceRelated / originalBitmap.getWidth();
                PointF pointF = imageView.transformCoordTouchToBitmap(motionEvent.getX(), motionEvent.getY(), true);
                currentX = (int) (pointF.x / scale);
                currentY = (int) (pointF.y / scale);
                bitmap = currentBitmap;
                Point point = new Point();
                point.x = currentX;
                point.y = currentY;
                // Points at or past the right or bottom edge are ignored; inside the bitmap, the
                // pixel's current color becomes the old color that the fill replaces.
                if (bitmap.getWidth() <= currentX || bitmap.getHeight() <= currentY) {

                } else {
                    int oldcolor = bitmap.getPixel(currentX, currentY);
                    Log.e("currentX", currentX + " " + currentY + " " + oldcolor + " " + fill_color);
                    // The task gets the working bitmap, the seed point, the old and new colors and
                    // the view to redraw; its bitmap is then taken as the new working bitmap.
                    TheAnimationTask theAnimationTask = new TheAnimationTask(this, bitmap, point, oldcolor, fill_color, imageView);
                    theAnimationTask.execute();
                    currentBitmap = theAnimationTask.getBitmap();
                    // The fill is recorded on redolist, not undolist, and the header icons are
                    // refreshed to match.
                    redolist.add(new ModelUndoRedo(point, oldcolor, fill_color));
                    enableDisableUndo();
                }
            }
            return false;
        }));
    }

    /**
     * Measures the view with the screen width as an upper bound and an unconstrained height, then
     * returns the measured height; calling measure replaces the view's stored measured size until
     * the next layout pass.
     */
    public static int getViewHeight(View view) {
        WindowManager w = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();

        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            d.getSize(size);
            width = size.x;
        } else {
            width = d.getWidth();
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Same measurement as getViewHeight, but returns the measured width, which cannot exceed the
     * screen width.
     */
    public static int getViewWidth(View view) {
        WindowManager w = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();

        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            d.getSize(size);
            width = size.x;
        } else {
            width = d.getWidth();
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * The color pager and the overlay's vertical list are built on the same list from
     * ModelGetColors, so a row position in the overlay equals a pager page; tapping a row jumps to
     * that page and hides the overlay.
     */
    private void setColorPickerAdapters() {
        // Dialog => Set Layout Manager
        rec_dialog.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        // dialog is only created here with a translucent theme; nothing in this method shows it.
        dialog = new Dialog(ColoringActivity.this, android.R.style.Theme_Translucent_NoTitleBar);


        // The old list is cleared, then the field is replaced by the list from ModelGetColors
        // rather than refilled.
        colors_list.clear();
        colors_list = ModelGetColors.getallcolordata();
        colorPagerAdapter = new ColorPagerAdapter(colors_list, getApplicationContext());
        pager_color.setAdapter(colorPagerAdapter);
        dialogRecAdapter = new AdapterDialog(getApplicationContext(), colors_list, (view, position) -> {
            pager_color.setCurrentItem(position);
            layout_dialog.setVisibility(View.GONE);
        });
        rec_dialog.setAdapter(dialogRecAdapter);

        colorPagerAdapter.notifyDataSetChanged();
        dialogRecAdapter.notifyDataSetChanged();
    }

    private void init() {

        // Intent Data
        undolist = new ArrayList<>();
        redolist = new ArrayList<>();
        // Absent extras give ref_id 0 and isEdit false, and getStringExtra yields null for a
        // missing previewImage or imagePath.
        ref_id = getIntent().getIntExtra("ref_id", 0);
        isEdit = getIntent().getBooleanExtra("IsEdit", false);
        Log.e("ref_id----1", ref_id + "");
        preViewImage = getIntent().getStringExtra("previewImage");
        image_path = getIntent().getStringExtra("imagePath");
        // Init View
        progressDialog = new ProgressDialog(this);
        paintLayout = findViewById(R.id.paintLayout);
        imageView = findViewById(R.id.imageView);
        layout_dialog = findViewById(R.id.layout_dialog);
        pager_color = findViewById(R.id.pager_color);
        btn_close = findViewById(R.id.btn_close);
        rec_dialog = findViewById(R.id.rec_dialog);
        progress_bar = findViewById(R.id.progress_bar);
        dummy_imageView = findViewById(R.id.dummy_imageView);
        header_rec = findViewById(R.id.header_rec);
        bottom_rec = findViewById(R.id.bottom_rec);
        // Init Values
        selected_color = "#F02640";
        fill_color = Color.parseColor(selected_color);

        // The preview image from the intent is replaced by the one stored in the database under
        // the ID extra; it must be read before setBottomAdapter adds it as a tool item.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        preViewImage = databaseAccess.getImage(getIntent().getIntExtra("ID", 0));
        databaseAccess.close();

        // Set Adapters
        setHeaderAdapter();
        // Header adapter comes before the first enableDisableUndo call, and setBitmaps needs
        // image_path from the intent read above.
        setBottomAdapter();
        setBitmaps();
        setColorPickerAdapters();
        // Registers this activity as the static callback for sub-color clicks, which arrive in
        // ItemClick.
        AdapterSubColor.setInterface(this);
        BounceView.addAnimTo(btn_close);
        // Sets the redo and undo icons to their inactive art, since both lists start empty.
        enableDisableUndo();

    }

    /**
     * Takes the newest redolist entry and runs a fill at its point with the entry's new color in
     * the old-color slot and its old color as the fill color, so the region goes back to its
     * previous color; the entry then moves to undolist. With an empty redolist only the icons are
     * refreshed.
     */
    private void redo() {
        if (redolist.size() > 0) {


            TheAnimationTask theAnimationTask = new TheAnimationTask(this, bitmap, redolist.get(redolist.size() - 1).points,
                    redolist.get(redolist.size() - 1).new_color, redolist.get(redolist.size() - 1).old_color, imageView);
            theAnimationTask.execute();
            currentBitmap = theAnimationTask.getBitmap();
            undolist.add(redolist.get(redolist.size() - 1));
            redolist.remove(redolist.size() - 1);
        }
        enableDisableUndo();
    }

    /**
     * Mirror of redo(): the newest undolist entry is filled again from its old color to its new
     * color and moved back to redolist.
     */
    private void undo() {

        if (undolist.size() > 0) {
            TheAnimationTask theAnimationTask = new TheAnimationTask(this, bitmap, undolist.get(undolist.size() - 1).points,
                    undolist.get(undolist.size() - 1).old_color, undolist.get(undolist.size() - 1).new_color, imageView);
            theAnimationTask.execute();
            currentBitmap = theAnimationTask.getBitmap();
            redolist.add(undolist.get(undolist.size() - 1));
            undolist.remove(undolist.size() - 1);
        }
        enableDisableUndo();
    }

    /**
     * Header items 2 and 3 are the redo and undo buttons handled in setHeaderAdapter; each shows
     * its active icon only while its list has entries, and the whole list is handed back to the
     * adapter to redraw.
     */
    public void enableDisableUndo() {

        if (redolist.size() > 0) {
            headerToolsModels.get(2).setUn_select_icon(R.drawable.redo);
        } else {
            headerToolsModels.get(2).setUn_select_icon(R.drawable.redo_unselected);
        }

        if (undolist.size() > 0) {
            headerToolsModels.get(3).setUn_select_icon(R.drawable.undo);
        } else {
            headerToolsModels.get(3).setUn_select_icon(R.drawable.undo_unselected);
        }
        headerToolsAdapter.setArray(headerToolsModels);

    }


    /**
     * Five-column grid of header tools whose click positions 0 to 4 map to exit, reset, redo, undo
     * and save.
     */
    public void setHeaderAdapter() {
        header_rec.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        headerToolsModels = Constant.getHeaderColorModel();
        headerToolsAdapter = new HeaderToolsAdapter(ColoringActivity.this, headerToolsModels, new HeaderToolsAdapter.SetClickListener() {
            @Override
            public void OnItemClick(int position) {
                switch (position) {
                    case 0:
                        showExitDialog();
                        break;
                    case 1:
                        // This reloads the picture from its source and discards the fills on
                        // screen, with the undo and redo lists.
                        setBitmaps();
                        undolist.clear();
                        redolist.clear();
                        enableDisableUndo();
                        break;
                    case 2:
                        redo();
                        enableDisableUndo();
                        break;
                    case 3:
                        undo();
                        enableDisableUndo();
                        break;
                    case 4:
                        // Saving starts right away only when both storage permissions are held;
                        // otherwise it is started from onRequestPermissionsResult once the user
                        // answers.
                        if (!checkPermission(getApplicationContext())) {
                            requestPermission();
                        } else {
                            new SaveImageTask().execute();
                        }
                        break;
                }
            }

            @Override
            public void OnImageClick(int position) {

            }

        });
        header_rec.setAdapter(headerToolsAdapter);

    }

    /**
     * Position of the favorite tool in the bottom list after setBottomAdapter reverses it.
     */
    final int FAV_ACTION = 4;

    /**
     * Picks the outline icons when Constant reports 0 for this ref_id and the red icons otherwise,
     * and writes both to the favorite item; callers must refresh the adapter themselves.
     */
    public void setFavArray() {
        if (Constant.getFavData(this, ref_id) == 0) {
            selectIcon = R.drawable.un_fav_select;
            unSelectIcon = R.drawable.un_fav_select_1;
        } else {
            selectIcon = R.drawable.fav_red_select;
            unSelectIcon = R.drawable.fav_red_unselect;
        }
        bottomToolsModels.get(FAV_ACTION).setIcon(selectIcon);
        bottomToolsModels.get(FAV_ACTION).setUn_select_icon(unSelectIcon);
    }

    public void setBottomAdapter() {
        bottom_rec.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        bottomToolsModels = Constant.getBottomColorModel();
        // The preview entry is appended and the list reversed, so the preview ends up at index 0
        // and the other tools sit in reversed order.
        bottomToolsModels.add(new ToolsModel(preViewImage));
        Collections.reverse(bottomToolsModels);
        setFavArray();

        // Item 1 starts in the selected state.
        bottomToolsModels.get(1).setSelect(true);

        Log.e("imageStepsList", "----" + preViewImage);
        bottomToolsAdapter = new HeaderToolsAdapter(ColoringActivity.this, bottomToolsModels, new HeaderToolsAdapter.SetClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Position 2 shows the palette overlay, 3 opens the free color picker, and
                // FAV_ACTION toggles the favorite in the database before reloading the icons.
                switch (position) {
                    case 2:
                        layout_dialog.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        setColorDialog();
                        break;
                    case FAV_ACTION:
                        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(ColoringActivity.this);
                        databaseAccess.open();
                        databaseAccess.updateFav(ref_id);
                        databaseAccess.close();
                        setFavArray();
                        bottomToolsAdapter.setArray(bottomToolsModels);
                        break;
                }
            }

            @Override
            public void OnImageClick(int position) {

                Constant.displayImageDialog(ColoringActivity.this, preViewImage);


            }
        });
        bottom_rec.setAdapter(bottomToolsAdapter);

    }

    /**
     * Loads the picture either from the saved work file at image_path or from the floodfillimages
     * assets, scaling asset pictures to a square of the screen width, while a stored file is shown
     * at its own size. Both branches display originalBitmap and make currentBitmap a mutable copy,
     * which is why the reset tool can drop all fills by calling this again.
     */
    public void setBitmaps() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        storeColorModel = Constant.getStoreColorModel(getApplicationContext());
        // The measured paint layout size is only logged here.
        Log.e("storeColorModel", getViewHeight(paintLayout) + "===" + getViewWidth(paintLayout));
        if (Constant.workImgSavedOrNot(getApplicationContext(), image_path, "/PrincessPaint/Coloring/")) {
            originalBitmap = BitmapFactory.decodeFile(image_path);
            imageView.setImageBitmap(originalBitmap);
            currentBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        } else {
            Log.e("image_path=-====", image_path + "---" + preViewImage);
            originalBitmap = Constant.getBitmapFromAsset(this, "floodfillimages/" + image_path);
            originalBitmap = Constant.scaleBitmap(originalBitmap, width, width);
            imageView.setImageBitmap(originalBitmap);
            // dummy_imageView receives the picture only on the asset branch.
            dummy_imageView.setImageBitmap(originalBitmap);
            currentBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        }


        // Replaces the field with a task from the no-argument constructor; taps, redo and undo
        // each create their own local task.
        theAnimationTask = new TheAnimationTask();


    }

    /**
     * Callback from AdapterSubColor: parses the chosen hex code into fill_color, sets the pager
     * adapter again so the pages are rebuilt, which can leave the pager on its first page, and
     * then moves back to the page given by selectedPosition.
     */
    @Override
    public void ItemClick(View view, int position, String code, int selectedPosition) {
        selected_color = code;
        fill_color = Color.parseColor(selected_color);
        pager_color.setAdapter(colorPagerAdapter);
        pager_color.setCurrentItem(selectedPosition);
    }

    // ColorPicker Dialog

    public void setColorDialog() {

        // Builds a full-width, centered picker dialog that ignores outside touches but can still
        // be cancelled with Back.
        Dialog dialogColor = new Dialog(this);
        dialogColor.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogColor.setContentView(R.layout.dialog_select_color_pallete);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(dialogColor.getWindow()).getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogColor.setCanceledOnTouchOutside(false);
        dialogColor.setCancelable(true);
        dialogColor.getWindow().setAttributes(layoutParams);
        dialogColor.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ColorPickerView colorPickerView = dialogColor.findViewById(R.id.colorPickerView);
        ImageView btn_close = dialogColor.findViewById(R.id.btn_close_picker);
        ImageView btn_select_color = dialogColor.findViewById(R.id.btn_select_color);
        // One-element array so the listener lambda can update the chosen color; it holds 0 until
        // the picker reports a color, and the select button copies whatever it holds into
        // fill_color.
        final int[] selected_hex = new int[1];
        BounceView.addAnimTo(btn_close);
        BounceView.addAnimTo(btn_select_color);
        BrightnessSlideBar brightnessSlideBar = dialogColor.findViewById(R.id.brightnessSlide);
        // Linking the brightness slider to the picker lets it adjust the reported color.
        colorPickerView.attachBrightnessSlider(brightnessSlideBar);
        colorPickerView.setFlagView(new CustomFlag(this, R.layout.layout_flag));
        colorPickerView.setColorListener((ColorListener) (color, fromUser) -> {
            selected_hex[0] = color;

        });
        btn_close.setOnClickListener(v -> dialogColor.dismiss());

        btn_select_color.setOnClickListener(v -> {
            fill_color = selected_hex[0];
            dialogColor.dismiss();
        });
        Objects.requireNonNull(dialogColor.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialogColor.show();
    }




    /**
     * Writes the bitmap shown in imageView as a PNG: over image_path when editing, otherwise to a
     * new file named by the current millisecond time in the app's external files folder, which is
     * created if missing. image_path is set to the written file, and the path with ref_id is
     * appended to storeColorModel and persisted before the bytes are written.
     */
    private void saveImage() {
        imageView.resetZoom();
        isSave = true;
        String savePath = getExternalFilesDir(null).getAbsolutePath() + "/PrincessPaint/Coloring/";

        File storageDirectory = new File(savePath);
        if (!storageDirectory.exists()) {
            storageDirectory.mkdirs();
        }

        BitmapDrawable drawableBitmap = (BitmapDrawable) imageView.getDrawable();
        Bitmap bm = drawableBitmap.getBitmap();
        File file;
        if (isEdit) {
            file = new File(image_path);
        } else {
            file = new File(storageDirectory, System.currentTimeMillis() + ".png");
        }
        image_path = file.getAbsolutePath();
        storeColorModel.add(new StoreColorModel(file.getAbsolutePath(), ref_id));
        Constant.saveModel(this, storeColorModel);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output; an IOException
            // is only printed, and the path entry stays recorded.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
        // Two media-scanner broadcasts follow: one for the external storage root and one for the
        // written file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
        sendBroadcast(mediaScanIntent);

        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));

        sendBroadcast(scanFileIntent);
    }



    /**
     * Shows a progress dialog, runs saveImage off the main thread, then either finishes the screen
     * when editing or opens ShareImage with the saved path and ref_id and shows a toast.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            saveImage();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (isEdit) {
                finish();
            } else {
                Intent intent = new Intent(ColoringActivity.this, ShareImage.class);
                intent.putExtra("imagePath", image_path);
                intent.putExtra("ref_id", ref_id);
                startActivity(intent);
                Toast.makeText(ColoringActivity.this, getString(R.string.save_toast), Toast.LENGTH_SHORT).show();

            }
        }
    }

    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    /**
     * True only when both the read and the write storage permissions are granted.
     */
    public boolean checkPermission(final Context context) {
        int READ_EXTERNAL_PERMISSION = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);
        int WRITE_EXTERNAL_PERMISSION = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        return READ_EXTERNAL_PERMISSION == PackageManager.PERMISSION_GRANTED &&
                WRITE_EXTERNAL_PERMISSION == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // Only the first result, the read permission listed first in requestPermission, is checked
        // before saving starts; a denial does nothing further.
        if (requestCode == RequestPermissionCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new SaveImageTask().execute();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Pager over the color groups: each page shows a group's name and a horizontal row of its
     * colors.
     */
    public class ColorPagerAdapter extends PagerAdapter {
        Context context;
        List<ModelColor> color_utils_list;

        ColorPagerAdapter(List<ModelColor> color_utils_list, Context context) {
            this.color_utils_list = color_utils_list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return color_utils_list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_pagercolor, container, false);
            TextView tv_color_name = v.findViewById(R.id.tv_color_name);
            // rec_2 and pagerSubRec are overwritten by every page built, so they refer to the most
            // recently instantiated page.
            rec_2 = v.findViewById(R.id.rec_2);
            tv_color_name.setText(color_utils_list.get(position).name);
            // The page position is handed to the sub-color adapter together with that group's
            // colors.
            pagerSubRec = new AdapterSubColor(getApplicationContext(), color_utils_list.get(position).getSetColors(), position);
            rec_2.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
            rec_2.setAdapter(pagerSubRec);
            container.addView(v);
            // The page view itself is returned as the key, which isViewFromObject compares against
            // and destroyItem removes from the container.
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            container.removeView((View) object);
        }


    }
}
