/*
 * Full-screen picker that lists albums in a horizontal strip and the selected album's images in a
 * four-column grid. The adapters read their data from MyApplication, so the listeners wired in
 * addClickListener only call notifyDataSetChanged on one another rather than passing data.
 * onCreate runs view binding, then adapter setup, then listener wiring, since each step uses what
 * the one before created. Going back clears the application's image list and selection before
 * finishing.
 */
package com.lorsavia.sample.idphoto.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsavia.sample.idphoto.MyApplication;
import com.lorsavia.sample.idphoto.R;

public class ImageSelectionActivity extends AppCompatActivity {

    private RecyclerView rvAlbum;
    public ImageByAlbumAdapter albumImagesAdapter;
    private AlbumAdapter albumAdapter;
    /**
     * Static, so it survives across instances and is overwritten only when the launching intent
     * carries extras; a launch without extras keeps the previous value.
     */
    private static String type;
    private RecyclerView rvAlbumImages;
    public SelectedImageAdapter selectedImageAdapter;
    /**
     * Static handle to the latest instance so other screens can reach it; each onCreate replaces
     * it, onDestroy clears it.
     */
    public static Activity instance;
    public MyApplication application;
    TextView toolbarTitle;
    ImageView toolbarBack;

    public static final String EXTRA_FROM_PREVIEW = "extra_from_preview";
    /**
     * Only the presence of the extra counts, whatever its value.
     */
    public boolean isFromPreview = false;

    /**
     * Lets onResume tell a return from a pause apart from the first resume after onCreate.
     */
    boolean isPause = false;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attr) {
        return super.onCreateView(parent, name, context, attr);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.image_selection_activity);
        // getStringExtra yields null if extras exist but lack "type", and that null then replaces
        // the old value.
        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
        }
        instance = this;
        application = MyApplication.getInstance();
        isFromPreview = getIntent().hasExtra(EXTRA_FROM_PREVIEW);

        bindviewAllId();
        initiate();
        addClickListener();
    }

    private void bindviewAllId() {
        rvAlbum = findViewById(R.id.rvAlbum);
        rvAlbumImages = findViewById(R.id.rvImageAlbum);
        toolbarTitle = findViewById(R.id.toolabr_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle.setText("Select Photos");

        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initiate() {
        albumAdapter = new AlbumAdapter(this);
        albumImagesAdapter = new ImageByAlbumAdapter(this);

        selectedImageAdapter = new SelectedImageAdapter(this);

        rvAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvAlbum.getLayoutManager().scrollToPosition(0);
        rvAlbum.setAdapter(albumAdapter);
        // Four images per row; this layout manager takes the application context rather than the
        // activity.
        rvAlbumImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));


        rvAlbumImages.setAdapter(albumImagesAdapter);


    }


    private void addClickListener() {
        albumAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object obj) {
                // The image grid re-reads the selected folder's list from the application, so a
                // full refresh picks up whatever the album tap changed there.
                albumImagesAdapter.notifyDataSetChanged();
            }
        });

        albumImagesAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object obj) {
                // A tap in the grid refreshes the selected-images adapter, and a tap there
                // refreshes the grid, keeping both views of the shared state in step.
                selectedImageAdapter.notifyDataSetChanged();
            }
        });

        selectedImageAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object obj) {
                albumImagesAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both adapters are refreshed only after a real pause, since the application's lists may
        // have changed while another screen was on top.
        if (isPause) {
            isPause = false;
            albumImagesAdapter.notifyDataSetChanged();
            selectedImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the handle; clearing it only when it is still
        // this one keeps that newer one reachable.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: the image list and the selection are dropped from
        // the application, so the next visit starts empty.
        application.videoImages.clear();
        application.clearAllSelection();
        finish();
    }
}
