package com.BradaNia.howtodrawweaponsnew;

import com.BradaNia.howtodrawweaponsnew.database.DatabaseAccess;

/**
 * Every weapon picture in the grid, with the same picture dialog flow as the favourites.
 */
public class SelectImage extends FavImageActivity {

    @Override
    public void getAllFavData() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        categories = databaseAccess.getAllCategoryData();
        databaseAccess.close();
    }
}
