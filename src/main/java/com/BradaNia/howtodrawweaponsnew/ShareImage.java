/*
 * Shows a saved image read from the file path in the "imagePath" extra, and shares it through the
 * system chooser. The file goes out as a content URI from the app's FileProvider authority, and
 * the receiving app is granted read permission on it.
 */
package com.BradaNia.howtodrawweaponsnew;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

public class ShareImage extends AppCompatActivity {
    String image_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        image_path = getIntent().getStringExtra("imagePath");
        ImageView img_share = findViewById(R.id.img_share);
        img_share.setImageBitmap(BitmapFactory.decodeFile(image_path));
        findViewById(R.id.btn_share).setOnClickListener(view -> shareImage());
    }

    public void shareImage() {
        // The authority, the package name plus ".fileprovider", must match the app's declared
        // provider, and the file must lie under a path that provider exposes.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(image_path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
