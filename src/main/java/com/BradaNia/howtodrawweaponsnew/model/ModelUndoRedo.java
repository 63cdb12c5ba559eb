package com.BradaNia.howtodrawweaponsnew.model;

import android.graphics.Point;

/**
 * Holds a point together with an old and a new colour value.
 */
public class ModelUndoRedo {
    public Point points;
    public int old_color;
    public int new_color;

    public ModelUndoRedo(Point points, int old_color, int new_color) {
        this.points = points;
        this.old_color = old_color;
        this.new_color = new_color;
    }
}
