/*
 * Runs the image selection screen under Robolectric on a copy of the folder named by the photos
 * system property. It waits for the album grid to fill, prints the folder names in the strip and
 * the grid's image count, and saves a picture of the window to target/screen.png. The gallery
 * tests also use settle and loaded to wait for Glide to fill the grid.
 */
package com.lorsavia.sample.idphoto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsavia.sample.idphoto.gallery.ImageSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start, run in Robolectric as the host (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Lets Glide fill the grid's cells, for at most 5s. */
    public static void settle(RecyclerView grid) throws InterruptedException {
        // Each round drains the main looper so posted work such as Glide's callbacks runs, then
        // sleeps 20ms; 250 rounds cap the wait at about 5 seconds, and the loop ends early once
        // loaded is true.
        for (int i = 0; i < 250 && !loaded(grid); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static boolean loaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A child with no drawable means its image has not loaded yet; each child is cast to
            // ImageView, so the grid's item roots must be ImageViews.
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        // Also requires a child for every item; e.g. 2 images with 2 loaded children pass, and an
        // empty adapter with no children passes at once.
        return grid.getChildCount() == grid.getAdapter().getItemCount();
    }

    @Test
    public void start() throws Exception {
        // The trailing /. makes cp copy the folder's contents, not the folder itself, into the
        // storage root; waitFor holds the test until the copy ends, before the activity scans.
        new ProcessBuilder("cp", "-r", System.getProperty("photos") + "/.", Environment.getExternalStorageDirectory().getPath())
                .inheritIO().start().waitFor();
        ImageSelectionActivity activity = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        settle(activity.findViewById(R.id.rvImageAlbum));
        RecyclerView strip = activity.findViewById(R.id.rvAlbum);
        // Only the strip's laid-out children are printed, which may be fewer than its folders.
        for (int i = 0; i < strip.getChildCount(); i++) {
            System.out.println("Folder: " + ((TextView) strip.getChildAt(i)).getText());
        }
        System.out.println("Photos in grid: " + activity.albumImagesAdapter.getItemCount());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
