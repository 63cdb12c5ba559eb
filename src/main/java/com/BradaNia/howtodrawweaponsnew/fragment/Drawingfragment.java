/*
 * Lists saved drawings in a two-column grid built in code, one row per file showing its decoded
 * bitmap and file name. The list is read again in onResume, so files saved meanwhile appear on
 * return. Subclasses override getPaths and open to show other saved work through the same grid and
 * adapter.
 */
package com.BradaNia.howtodrawweaponsnew.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BradaNia.howtodrawweaponsnew.R;
import com.BradaNia.howtodrawweaponsnew.ShareImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved drawings in a grid; a tap opens ShareImage.
 */
public class Drawingfragment extends Fragment {
    /**
     * Set by onResume from getPaths; the adapter and open both index into it.
     */
    List<String> paths = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        paths = getPaths();
        // A new adapter on every resume picks up the fresh list without change notifications.
        recyclerView.setAdapter(new WorkAdapter());
    }

    List<String> getPaths() {
        List<String> list = new ArrayList<>();
        // The same folder DrawingActivity.save writes to. listFiles returns null when the folder
        // is missing, which leaves the list empty, and it promises no file order.
        File[] files = new File(requireContext().getExternalFilesDir(null), "PrincessPaint/Drawing").listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    void open(int position) {
        Intent intent = new Intent(getContext(), ShareImage.class);
        intent.putExtra("imagePath", paths.get(position));
        startActivity(intent);
    }

    class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty subclass. Child views are
            // looked up on every bind instead of being held.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind decodes the file at full size; a file that cannot be decoded gives null
            // and an empty image.
            File file = new File(paths.get(position));
            ((ImageView) holder.itemView.findViewById(R.id.img_item)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            ((TextView) holder.itemView.findViewById(R.id.txt_name)).setText(file.getName());
            holder.itemView.setOnClickListener(view -> open(position));
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
