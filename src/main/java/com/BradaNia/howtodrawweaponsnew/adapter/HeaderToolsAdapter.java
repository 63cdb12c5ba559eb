/*
 * Binds ToolsModel entries to one image view each and routes taps through two callbacks. Models
 * that carry an asset image report taps through OnImageClick; icon models report through
 * OnItemClick, so the caller can handle the preview apart from the tools. setArray swaps in a
 * whole list and rebinds every row, which is how a change of selection becomes visible.
 */
package com.BradaNia.howtodrawweaponsnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.BradaNia.howtodrawweaponsnew.R;
import com.BradaNia.howtodrawweaponsnew.model.ToolsModel;
import com.BradaNia.howtodrawweaponsnew.util.Constant;

import java.util.List;

/**
 * A row of tools: each shows its icon when selected and its other icon when not; a tool with an
 * image (the preview) shows that image from the assets.
 */
public class HeaderToolsAdapter extends RecyclerView.Adapter<HeaderToolsAdapter.ViewHolder> {
    Context context;
    List<ToolsModel> toolsModels;
    SetClickListener listener;

    public interface SetClickListener {
        void OnItemClick(int position);

        void OnImageClick(int position);
    }

    public HeaderToolsAdapter(Context context, List<ToolsModel> toolsModels, SetClickListener listener) {
        this.context = context;
        this.toolsModels = toolsModels;
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row. Changing a model's select flag shows only
     * after this call or another notify.
     */
    public void setArray(List<ToolsModel> toolsModels) {
        this.toolsModels = toolsModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ToolsModel model = toolsModels.get(position);
        // The image is checked first, so a model with both an image and icons shows the image. The
        // String constructor leaves both icons at 0 and select false.
        if (model.image != null) {
            holder.img_tool.setImageBitmap(Constant.getBitmapFromAsset(context, model.image));
            // The listener gets the position this row was bound at.
            holder.img_tool.setOnClickListener(view -> listener.OnImageClick(position));
        } else {
            // Example: the redo tool shows redo when select is true and redo_unselected when it is
            // false.
            holder.img_tool.setImageResource(model.select ? model.icon : model.un_select_icon);
            holder.img_tool.setOnClickListener(view -> listener.OnItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return toolsModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_tool;

        ViewHolder(View itemView) {
            super(itemView);
            img_tool = itemView.findViewById(R.id.img_tool);
        }
    }
}
