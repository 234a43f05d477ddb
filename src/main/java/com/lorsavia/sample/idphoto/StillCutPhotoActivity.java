package com.lorsavia.sample.idphoto;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsavia.sample.idphoto.gallery.ImageByAlbumAdapter;

/**
 * Shows the image last tapped in the album grid, filling the screen.
 */
public class StillCutPhotoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageView imageView = new ImageView(this);
        // The bitmap comes from a static field set when a grid photo was tapped, not from the
        // intent.
        imageView.setImageBitmap(ImageByAlbumAdapter.bitmap);
        setContentView(imageView);
    }
}
