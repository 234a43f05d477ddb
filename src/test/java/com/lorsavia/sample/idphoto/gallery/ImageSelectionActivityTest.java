/*
 * Checks the image selection screen by writing small files into the emulated external storage and
 * opening the activity. It then asserts on the folder strip, the image grid, the still-cut screen
 * that a tap starts, the toast for an unreadable file and the cleanup done by the back button.
 * Each test first calls open, which fills the activity, strip and grid fields and waits for the
 * grid through Start.settle.
 */
package com.lorsavia.sample.idphoto.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsavia.sample.idphoto.MyApplication;
import com.lorsavia.sample.idphoto.R;
import com.lorsavia.sample.idphoto.Start;
import com.lorsavia.sample.idphoto.StillCutPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {

    /**
     * Set by open; each test must call it before using these fields.
     */
    private ImageSelectionActivity activity;
    private RecyclerView strip, grid;

    /** Writes the files, as text where a name ends in "!", and opens the screen. */
    private void open(String... names) throws Exception {
        for (String name : names) {
            // The "!" marker is dropped from the path, so "Camera/bad.jpg!" writes Camera/bad.jpg
            // holding a single byte.
            File file = new File(Environment.getExternalStorageDirectory(), name.replace("!", ""));
            // Creates the parent folder under the storage root, so the part before the slash
            // becomes the album folder.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (name.endsWith("!")) {
                    out.write(1);
                } else {
                    // An 8x8 PNG, even under a .jpg name; the still-cut test checks its width.
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        // setup runs the activity through create, start and resume, so the adapters have scanned
        // the storage before the views are looked up.
        activity = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        strip = activity.findViewById(R.id.rvAlbum);
        grid = activity.findViewById(R.id.rvImageAlbum);
        Start.settle(grid);
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void opensWithFoldersAndFirstFolderPhotos() throws Exception {
        // Camera holds two images and Pictures holds one, and c.PNG counts because the scan
        // lowercases names; the grid starts on Camera as the first folder in walk order.
        open("Camera/a.jpg", "Camera/b.jpeg", "Pictures/c.PNG");
        assertEquals("Select Photos", text(activity.findViewById(R.id.toolabr_title)));
        assertEquals(2, strip.getChildCount());
        assertEquals("Camera", text(strip.getChildAt(0)));
        assertEquals("Pictures", text(strip.getChildAt(1)));
        assertEquals(2, grid.getChildCount());
        assertTrue(Start.loaded(grid));
        // Index 1 is b.jpeg, because the files within a folder are sorted by path before the scan
        // adds them.
        assertTrue(activity.albumImagesAdapter.getItem(1).imagePath.endsWith("/Camera/b.jpeg"));
    }

    @Test
    public void tappingFolderShowsItsPhotos() throws Exception {
        open("Camera/a.jpg", "Camera/b.jpg", "Pictures/c.png");
        // Tapping the second strip entry selects Pictures, and settle waits until the grid shows
        // its one image.
        strip.getChildAt(1).performClick();
        Start.settle(grid);
        assertEquals(1, grid.getChildCount());
        assertTrue(activity.albumImagesAdapter.getItem(0).imagePath.endsWith("/Pictures/c.png"));
    }

    @Test
    public void tappingPhotoOpensItInStillCut() throws Exception {
        open("Camera/a.jpg");
        grid.getChildAt(0).performClick();
        // The tap stores the tapped image's path in the static uri on the grid adapter.
        assertEquals(activity.albumImagesAdapter.getItem(0).imagePath, ImageByAlbumAdapter.uri.toString());
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(StillCutPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the still-cut screen from the captured intent; the only child of its content root
        // is the ImageView, whose bitmap must be the 8-pixel-wide test image.
        ViewGroup still = Robolectric.buildActivity(StillCutPhotoActivity.class, intent).setup().get().findViewById(android.R.id.content);
        assertEquals(8, ((BitmapDrawable) ((ImageView) still.getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tappingUnreadablePhotoShowsToastOnly() throws Exception {
        // A one-byte file named .jpg still enters the grid but cannot be decoded, so a tap must
        // give the toast and start no activity.
        open("Camera/bad.jpg!");
        grid.getChildAt(0).performClick();
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backClearsSelectionAndFinishes() throws Exception {
        open("Camera/a.jpg");
        MyApplication application = activity.application;
        ImageData image = activity.albumImagesAdapter.getItem(0);
        // Sets up a selection by hand, with the count and both lists filled, so the back button's
        // cleanup can be checked on all three.
        image.imageCount = 1;
        application.getSelectedImages().add(image);
        application.videoImages.add(image);
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, image.imageCount);
        assertTrue(application.getSelectedImages().isEmpty() && application.videoImages.isEmpty());
        // onDestroy is called directly to check that it clears the static instance.
        activity.onDestroy();
        assertNull(ImageSelectionActivity.instance);
    }

    @Test
    public void storageWithoutPhotosGivesEmptyStripAndGrid() throws Exception {
        // Neither file matches the image extensions, so no folder key is created and both adapters
        // report zero items.
        open("Docs/notes.txt!", "notes.pdf!");
        assertEquals(0, strip.getAdapter().getItemCount());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
