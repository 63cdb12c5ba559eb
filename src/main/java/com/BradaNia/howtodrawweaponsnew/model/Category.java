package com.BradaNia.howtodrawweaponsnew.model;

/**
 * One picture row: database id, name, asset path of its preview, and its fill image name.
 */
public class Category {
    public int id;
    public String name;
    public String image;
    public String fill_image;

    public Category(int id, String name, String image, String fill_image) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.fill_image = fill_image;
    }
}
