/*
 * Reuses Drawingfragment's grid and its reload on resume, but fills it with the paths from the
 * saved colouring records. getPaths keeps those records in models so that open can find one by the
 * same position.
 */
package com.BradaNia.howtodrawweaponsnew.fragment;

import android.content.Intent;

import com.BradaNia.howtodrawweaponsnew.ColoringActivity;
import com.BradaNia.howtodrawweaponsnew.model.StoreColorModel;
import com.BradaNia.howtodrawweaponsnew.util.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved colourings in a grid; a tap opens one again in ColoringActivity, in edit mode.
 */
public class Coloringfragment extends Drawingfragment {
    List<StoreColorModel> models = new ArrayList<>();

    @Override
    List<String> getPaths() {
        // Reloaded on every resume, so models and the adapter's paths keep the same length and
        // order.
        models = Constant.getStoreColorModel(requireContext());
        List<String> list = new ArrayList<>();
        for (StoreColorModel model : models) {
            list.add(model.path);
        }
        return list;
    }

    @Override
    void open(int position) {
        Intent intent = new Intent(getContext(), ColoringActivity.class);
        intent.putExtra("IsEdit", true);
        intent.putExtra("imagePath", models.get(position).path);
        intent.putExtra("ref_id", models.get(position).ref_id);
        // The same ref_id goes out under both "ref_id" and "ID".
        intent.putExtra("ID", models.get(position).ref_id);
        startActivity(intent);
    }
}
