/*
 * Binds a list of hex colour codes to swatches and marks the code that equals
 * ColoringActivity.selected_color, ignoring case. All taps go to one static listener, shared by
 * every instance and set through setInterface before any tap. Each tap carries the row position,
 * the code and this adapter's page index, so one listener can serve several pages.
 */
package com.BradaNia.howtodrawweaponsnew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BradaNia.howtodrawweaponsnew.ColoringActivity;
import com.BradaNia.howtodrawweaponsnew.R;

import java.util.List;

/**
 * One palette page's swatches; the one of ColoringActivity.selected_color shows as selected.
 */
public class AdapterSubColor extends RecyclerView.Adapter<AdapterSubColor.ViewHolder> {
    /**
     * Static, so the last setInterface call applies to every adapter.
     */
    static ClickInterface clickInterface;
    Context context;
    List<String> colors;
    /**
     * Index of the palette page this adapter shows; it reaches the listener as the last argument.
     */
    int pagePosition;

    public interface ClickInterface {
        void ItemClick(View view, int position, String code, int selectedPosition);
    }

    public static void setInterface(ClickInterface clickInterface) {
        AdapterSubColor.clickInterface = clickInterface;
    }

    public AdapterSubColor(Context context, List<String> colors, int pagePosition) {
        this.context = context;
        this.colors = colors;
        this.pagePosition = pagePosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String code = colors.get(position);
        // Color.parseColor reads codes such as "#F02640" and throws on a code it cannot parse.
        holder.view_color.setBackgroundColor(Color.parseColor(code));
        // The mark is worked out at bind time, so after selected_color changes the rows show the
        // new mark only once they are bound again.
        holder.img_selected.setVisibility(code.equalsIgnoreCase(ColoringActivity.selected_color) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> clickInterface.ItemClick(view, position, code, pagePosition));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view_color;
        ImageView img_selected;

        ViewHolder(View itemView) {
            super(itemView);
            view_color = itemView.findViewById(R.id.view_color);
            img_selected = itemView.findViewById(R.id.img_selected);
        }
    }
}
