package com.BradaNia.howtodrawweaponsnew.model;

import java.util.Arrays;
import java.util.List;

/**
 * A named palette page and its colour codes. getSetColors returns a fixed-size list view over the
 * stored array.
 */
public class ModelColor {
    public String name;
    private final String[] colors;

    public ModelColor(String name, String... colors) {
        this.name = name;
        this.colors = colors;
    }

    public List<String> getSetColors() {
        return Arrays.asList(colors);
    }
}
