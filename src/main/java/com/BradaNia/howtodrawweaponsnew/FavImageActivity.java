/*
 * Shows the saved favourite categories in a two-column grid and opens a chooser dialog for the
 * item that was tapped. setMainAdapter loads the rows from the database. A tap stores that item's
 * id, ref_id and fill_image in fields, and the dialog callbacks later read those fields to start
 * ColoringActivity or DrawingActivity. After a restart or a dialog dismissal, the list is reloaded
 * from the database and handed to the adapter. Back navigation always starts HomePage.
 */
package com.BradaNia.howtodrawweaponsnew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BradaNia.howtodrawweaponsnew.adapter.SelectImageAdapter;
import com.BradaNia.howtodrawweaponsnew.database.DatabaseAccess;
import com.BradaNia.howtodrawweaponsnew.model.Category;
import com.BradaNia.howtodrawweaponsnew.util.Constant;
import com.BradaNia.howtodrawweaponsnew.util.ImageDialogInterface;

import hari.bounceview.BounceView;

import java.util.ArrayList;
import java.util.List;

public class FavImageActivity extends AppCompatActivity implements ImageDialogInterface {

    SelectImageAdapter recMainAdapter;
    RecyclerView recyclerView;
    List<Category> categories;
    ProgressDialog progressDialog;
    /**
     * These hold the last tapped item. passIntent sends them as extras, so a tap must set them
     * before any dialog callback runs.
     */
    int id, ref_id;
    TextView txt_no_data;
    String fill_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_image);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        categories = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        Toolbar mTopToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mTopToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setTitle("");

        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(view -> backIntent());

        recyclerView = findViewById(R.id.recyclerView);
        txt_no_data = findViewById(R.id.txt_no_data);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        setMainAdapter();

        BounceView.addAnimTo(btn_back);
    }

    /**
     * Starts HomePage as a new activity instead of finishing this one, so the system back key and
     * the toolbar back button act the same.
     */
    public void backIntent() {
        Intent intent = new Intent(this, HomePage.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    public void setMainAdapter() {
        // getAllFavData assigns a new list to categories, so it has to run before the adapter is
        // built around that list.
        getAllFavData();
        Log.e("categories", categories.size() + "");
        // The click callback passes id and category separately. ref_id comes from category.id,
        // while this.id comes from the callback argument.
        recMainAdapter = new SelectImageAdapter(this, categories, (view, position, name, id, category) -> {
            this.id = id;
            ref_id = category.id;
            fill_image = category.fill_image;
            Constant.showImageDialog(ref_id, this, name, this);
        });
        recyclerView.setAdapter(recMainAdapter);
        recMainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDialogColoring() {
        // A null or empty fill_image means there is no colouring image, so a toast is shown and
        // nothing is started.
        if (!TextUtils.isEmpty(fill_image)) {
            passIntent(ColoringActivity.class);
        } else {
            Toast.makeText(this, getString(R.string.img_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    public void passIntent(Class activity) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("ID", id);
        intent.putExtra("ref_id", ref_id);
        intent.putExtra("imagePath", fill_image);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The adapter is null if onCreate did not reach setMainAdapter, so the guard skips the
        // reload. setArray is needed because getAllFavData replaces the list object rather than
        // filling the old one.
        if (recMainAdapter != null) {
            getAllFavData();
            recMainAdapter.setArray(categories);
        }
    }

    @Override
    public void onDialogDrawing() {
        passIntent(DrawingActivity.class);
    }

    @Override
    public void onDialogDismiss() {
        // Every time the dialog closes, favourites are reread from the database and the new list
        // is pushed into the adapter.
        getAllFavData();
        recMainAdapter.setArray(categories);
    }

    /**
     * Opens the shared DatabaseAccess, reads all favourites, and closes it before using the
     * result. It then shows either the grid or the empty text: zero rows hide recyclerView and
     * show txt_no_data, while one or more rows do the reverse.
     */
    public void getAllFavData() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        categories = databaseAccess.getAllFavCategoryData();
        databaseAccess.close();
        if (categories.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.VISIBLE);
        }
    }
}
