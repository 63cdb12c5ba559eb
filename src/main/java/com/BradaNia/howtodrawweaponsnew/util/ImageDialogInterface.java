/*
 * Three no-argument callbacks, named for a dialog's coloring, drawing and dismiss outcomes.
 */
package com.BradaNia.howtodrawweaponsnew.util;

public interface ImageDialogInterface {
    void onDialogColoring();

    void onDialogDrawing();

    void onDialogDismiss();
}
