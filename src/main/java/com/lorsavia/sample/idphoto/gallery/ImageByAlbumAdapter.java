/*
 * Backs a grid of the images in the album currently selected in MyApplication, loading each
 * thumbnail with Glide. The count and each item are read again from the application on every call,
 * so changing the selected folder and calling notifyDataSetChanged is enough to show another
 * album. Tapping a loaded image decodes the file into the static bitmap and uri fields and then
 * starts StillCutPhotoActivity from the application context.
 */
package com.lorsavia.sample.idphoto.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lorsavia.sample.idphoto.MyApplication;
import com.lorsavia.sample.idphoto.R;
import com.lorsavia.sample.idphoto.StillCutPhotoActivity;

public class ImageByAlbumAdapter extends RecyclerView.Adapter<ImageByAlbumAdapter.Holder> {

    public MyApplication application = MyApplication.getInstance();
    private LayoutInflater inflater;
    public OnItemClickListner<Object> clickListner;
    private RequestManager glide;
    /**
     * Static, so it outlives each adapter and holds the image from the latest tap; it is null when
     * decodeFile could not read the file.
     */
    public static Bitmap bitmap = null;
    public static Uri uri = null;

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    public ImageByAlbumAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.glide = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // No caching: the list for the selected folder is looked up on each call, as in getItem,
        // so both stay in step with the application.
        return application.getImageByAlbum(application.getSelectedFolderId()).size();
    }

    public ImageData getItem(int i) {
        return application.getImageByAlbum(application.getSelectedFolderId()).get(i);
    }

    @Override
    public void onBindViewHolder(final ImageByAlbumAdapter.Holder holder, int position) {
        ImageData item = getItem(position);
        if (item.imageCount != 0) {
            String.format("%02d", item.imageCount);
        }

        // Glide loads asynchronously, so the view may still be empty when it is tapped; the click
        // handler checks for that.
        glide.load(item.imagePath).into(holder.imageView);
        holder.imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No drawable means Glide has put no image in the view, whether the load
                        // failed or has not finished, so nothing is decoded or started.
                        if (holder.imageView.getDrawable() == null) {
                            Toast.makeText(application, "Image currpted or not support.", Toast.LENGTH_LONG).show();
                        } else {
                            uri = Uri.parse(item.imagePath);

                            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                            // String.valueOf gives back the same text as imagePath, which
                            // decodeFile then opens as a file path.
                            bitmap = BitmapFactory.decodeFile(String.valueOf(uri), bmOptions);
                            Intent i = new Intent(application,StillCutPhotoActivity.class);
                            // Starting an activity from the application context rather than from
                            // an Activity requires FLAG_ACTIVITY_NEW_TASK.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            application.startActivity(i);
                        }
                    }
                });
    }
    @Override
    public ImageByAlbumAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ImageByAlbumAdapter.Holder(this.inflater.inflate(R.layout.items_by_folder, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView imageView;
        View parent;

        public Holder(View view) {
            super(view);
            this.parent = view;
            this.imageView = view.findViewById(R.id.imageView1);
        }

        /**
         * Forwards to the adapter's listener and does nothing while none is set.
         */
        public void onItemClick(View view, Object obj) {
            if (clickListner != null) {
                clickListner.onItemClick(view, obj);
            }
        }
    }
}
