package com.BradaNia.howtodrawweaponsnew.model;

/**
 * A tool entry: either two icon resource ids, chosen by select, or an asset image path. select
 * stays false until setSelect is called.
 */
public class ToolsModel {
    public int icon;
    public int un_select_icon;
    public boolean select;
    public String image;

    public ToolsModel(int icon, int un_select_icon) {
        this.icon = icon;
        this.un_select_icon = un_select_icon;
    }

    public ToolsModel(String image) {
        this.image = image;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setUn_select_icon(int un_select_icon) {
        this.un_select_icon = un_select_icon;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
