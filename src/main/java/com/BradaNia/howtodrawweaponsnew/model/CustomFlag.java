/*
 * The colour picker's flag view. The library calls onRefresh with the colour under the selector;
 * the flag writes that colour's hex code after a "#" and paints the sample view in it. The layout
 * passed in must contain flag_color_code and flag_color_layout.
 */
package com.BradaNia.howtodrawweaponsnew.model;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.BradaNia.howtodrawweaponsnew.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

/**
 * The colour picker's flag: shows the colour under the selector and its hex code.
 */
public class CustomFlag extends FlagView {
    private final TextView flag_color_code;
    private final View flag_color_layout;

    public CustomFlag(Context context, int layout) {
        super(context, layout);
        flag_color_code = findViewById(R.id.flag_color_code);
        flag_color_layout = findViewById(R.id.flag_color_layout);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        flag_color_code.setText("#" + colorEnvelope.getHexCode());
        flag_color_layout.setBackgroundColor(colorEnvelope.getColor());
    }
}
