/*
 * Runs a four-way flood fill on a worker thread. Starting from the seed pixel, every pixel equal
 * to targetColor that can be reached through up, down, left and right neighbours becomes
 * replacementColor. The pixels are copied to an array, filled there and written back into the same
 * bitmap, which onPostExecute then sets on the image view on the main thread.
 */
package com.BradaNia.howtodrawweaponsnew.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.ArrayDeque;

/**
 * Flood fill in the background: the region of the target colour connected to the seed takes the
 * replacement colour, in the bitmap itself, which the ImageView then shows.
 */
public class TheAnimationTask extends AsyncTask<Void, Void, Bitmap> {
    Bitmap bitmap;
    Point point;
    int targetColor, replacementColor;
    ImageView imageView;

    public TheAnimationTask() {
    }

    public TheAnimationTask(Context context, Bitmap bitmap, Point point, int targetColor, int replacementColor, ImageView imageView) {
        this.bitmap = bitmap;
        this.point = point;
        this.targetColor = targetColor;
        this.replacementColor = replacementColor;
        this.imageView = imageView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        // With equal colours a filled pixel would still match the target and keep queuing its
        // neighbours, so the queue would never empty.
        if (targetColor == replacementColor) {
            return bitmap;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        // Pixel (x, y) is at index y * width + x; with width 100, (3, 2) is 203.
        queue.add(point.y * width + point.x);
        while (!queue.isEmpty()) {
            int index = queue.poll();
            // A pixel can be queued more than once; this check skips repeats and any pixel of
            // another colour.
            if (pixels[index] != targetColor) {
                continue;
            }
            pixels[index] = replacementColor;
            // Example: width 100, index 203 gives x 3. The column guards left and right moves, and
            // the index guards up and down moves.
            int x = index % width;
            if (x > 0) queue.add(index - 1);
            if (x < width - 1) queue.add(index + 1);
            if (index >= width) queue.add(index - width);
            // True for every row but the last, so there is a row below.
            if (index < width * (height - 1)) queue.add(index + width);
        }
        // setPixels needs a mutable bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        imageView.setImageBitmap(result);
    }
}
