/*
 * One saved colouring: its file path and its picture's id.
 */
package com.BradaNia.howtodrawweaponsnew.model;

public class StoreColorModel {
    public String path;
    public int ref_id;

    public StoreColorModel(String path, int ref_id) {
        this.path = path;
        this.ref_id = ref_id;
    }
}
