/*
 * Reuses the album grid's cells and holder but takes its items from the shared selection list, so
 * it shows whatever that list holds when the grid binds.
 */
package com.lorsavia.sample.idphoto.gallery;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The selected images in grid cells; tapping one takes it out of the selection.
 */
public class SelectedImageAdapter extends ImageByAlbumAdapter {

    public SelectedImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return application.getSelectedImages().size();
    }

    @Override
    public ImageData getItem(int i) {
        return application.getSelectedImages().get(i);
    }

    @Override
    public void onBindViewHolder(final ImageByAlbumAdapter.Holder holder, int position) {
        final ImageData item = getItem(position);
        Glide.with(holder.imageView).load(item.imagePath).into(holder.imageView);
        holder.imageView.setOnClickListener(view -> {
            // Removing the image from the live list and lowering imageCount keep its count in step
            // with the selection before the holder receives the tap.
            application.getSelectedImages().remove(item);
            item.imageCount--;
            holder.onItemClick(view, item);
        });
    }
}
