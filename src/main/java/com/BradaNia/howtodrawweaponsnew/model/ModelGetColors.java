/*
 * Builds four palette pages in the order shown, each a name with five hex colour codes. Every call
 * returns a fresh list, so callers may change it freely.
 */
package com.BradaNia.howtodrawweaponsnew.model;

import java.util.ArrayList;
import java.util.List;

public class ModelGetColors {
    public static List<ModelColor> getallcolordata() {
        List<ModelColor> list = new ArrayList<>();
        list.add(new ModelColor("Red", "#F02640", "#B71C1C", "#E53935", "#FF8A80", "#880E4F"));
        list.add(new ModelColor("Blue", "#0D47A1", "#1E88E5", "#4FC3F7", "#00838F", "#1A237E"));
        list.add(new ModelColor("Green", "#1B5E20", "#43A047", "#AED581", "#827717", "#004D40"));
        list.add(new ModelColor("Metal", "#212121", "#616161", "#9E9E9E", "#CFD8DC", "#FFD600"));
        return list;
    }
}
