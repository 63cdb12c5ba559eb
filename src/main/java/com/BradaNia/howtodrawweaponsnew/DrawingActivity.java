/*
 * Shows the step images of one drawing lesson from the assets, one at a time, with previous and
 * next buttons, above a frame that holds a finger-drawing view. The lesson folder comes from the
 * "ref_id" extra. save renders the frame and its children, the strokes included, to a PNG under
 * the app's external files dir and passes that file's path to ShareImage.
 */
package com.BradaNia.howtodrawweaponsnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.BradaNia.howtodrawweaponsnew.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawingActivity extends AppCompatActivity {
    /**
     * Asset file names in the lesson folder, in the order the asset manager lists them. It is
     * empty when listing fails, and then showStep does nothing.
     */
    String[] steps;
    /**
     * Index of the step on screen; only showStep changes it, after a range check.
     */
    int step;
    String folder;
    ImageView img_step;
    FrameLayout drawing_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing);
        // With no extra the id is 0, which gives "drawingsteps/0".
        folder = "drawingsteps/" + getIntent().getIntExtra("ref_id", 0);
        try {
            steps = getAssets().list(folder);
        } catch (IOException e) {
            steps = new String[0];
        }
        img_step = findViewById(R.id.img_step);
        drawing_frame = findViewById(R.id.drawing_frame);
        drawing_frame.addView(new DrawView(this));
        // showStep ignores out-of-range moves, so previous at step 0 or next at the last step
        // leaves the screen as it is.
        findViewById(R.id.btn_prev).setOnClickListener(view -> showStep(step - 1));
        findViewById(R.id.btn_next).setOnClickListener(view -> showStep(step + 1));
        findViewById(R.id.btn_save).setOnClickListener(view -> save());
        showStep(0);
    }

    void showStep(int position) {
        // Example: with 3 steps, positions 0 to 2 are shown; -1 or 3 are dropped and step keeps
        // its value.
        if (position >= 0 && position < steps.length) {
            step = position;
            img_step.setImageBitmap(Constant.getBitmapFromAsset(this, folder + "/" + steps[step]));
        }
    }

    void save() {
        // The bitmap takes the frame's current laid-out size, so the frame must already have a
        // width and height above zero.
        Bitmap bitmap = Bitmap.createBitmap(drawing_frame.getWidth(), drawing_frame.getHeight(), Bitmap.Config.ARGB_8888);
        drawing_frame.draw(new Canvas(bitmap));
        File directory = new File(getExternalFilesDir(null).getAbsolutePath() + "/PrincessPaint/Drawing/");
        directory.mkdirs();
        // The file name is the current time in milliseconds, so each save writes a new file.
        File file = new File(directory, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, ShareImage is not opened.
            return;
        }
        Intent intent = new Intent(this, ShareImage.class);
        intent.putExtra("imagePath", file.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * The canvas: a finger draws lines on it.
     */
    static class DrawView extends View {
        /**
         * Holds every stroke since the view was created; nothing resets it, so all strokes stay
         * drawn.
         */
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DrawView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A down event starts a new subpath at the touch point, which keeps strokes separate.
            // Every other action, up included, extends the line to the event point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true keeps the rest of the gesture's events coming to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
