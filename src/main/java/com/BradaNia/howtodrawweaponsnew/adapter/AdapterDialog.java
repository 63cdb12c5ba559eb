/*
 * Lists palette pages by name, one text row each, and reports a tap to the listener given at
 * construction as the tapped view and its position. The list passed in is stored by reference, so
 * changes made to it later show up after a refresh.
 */
package com.BradaNia.howtodrawweaponsnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BradaNia.howtodrawweaponsnew.model.ModelColor;

import java.util.List;

public class AdapterDialog extends RecyclerView.Adapter<AdapterDialog.ViewHolder> {
    Context context;
    List<ModelColor> colors;
    SetClickListener listener;

    public interface SetClickListener {
        void onItemClick(View view, int position);
    }

    public AdapterDialog(Context context, List<ModelColor> colors, SetClickListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the platform's simple_list_item_1 row, whose single TextView has the id
        // android.R.id.text1.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(colors.get(position).name);
        // The listener gets the position this row was bound at.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(view, position));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
