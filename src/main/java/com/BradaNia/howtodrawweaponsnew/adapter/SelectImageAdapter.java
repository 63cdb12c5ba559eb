/*
 * Shows categories, each row with its preview bitmap read from the assets and its name. A tap goes
 * to the listener with the row position, the category's name and id, and the Category itself.
 * setArray replaces the list and rebinds every row. The list is stored by reference, not copied.
 */
package com.BradaNia.howtodrawweaponsnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BradaNia.howtodrawweaponsnew.R;
import com.BradaNia.howtodrawweaponsnew.model.Category;
import com.BradaNia.howtodrawweaponsnew.util.Constant;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {
    Context context;
    List<Category> categories;
    SetClickListener listener;

    public interface SetClickListener {
        void onItemClick(View view, int position, String name, int id, Category category);
    }

    public SelectImageAdapter(Context context, List<Category> categories, SetClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    public void setArray(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = categories.get(position);
        // The bitmap is decoded from the assets on every bind, on the main thread. A missing asset
        // makes getBitmapFromAsset return null, and setImageBitmap(null) leaves the view empty.
        holder.img_item.setImageBitmap(Constant.getBitmapFromAsset(context, category.image));
        holder.txt_name.setText(category.name);
        // The name and id are also fields of the category passed last, so the listener can use
        // either form.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, position, category.name, category.id, category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_item;
        TextView txt_name;

        ViewHolder(View itemView) {
            super(itemView);
            img_item = itemView.findViewById(R.id.img_item);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
