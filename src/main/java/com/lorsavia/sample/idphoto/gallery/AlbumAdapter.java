/*
 * Shows the scanned folders in a strip by the last segment of each path. A tap records the folder
 * as the application's selected one and then tells the listener. The constructor calls
 * getFolderList, which clears the folder map and the chosen folder, so an adapter built after a
 * selection drops it.
 */
package com.lorsavia.sample.idphoto.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsavia.sample.idphoto.MyApplication;
import com.lorsavia.sample.idphoto.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Folder strip; each new adapter, so each opening of the album screen, scans the storage again.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MyApplication application = MyApplication.getInstance();
    private LayoutInflater inflater;
    public OnItemClickListner<Object> clickListner;
    private ArrayList<String> folderList;

    public void setOnItemClickListner(OnItemClickListner<Object> clickListner) {
        this.clickListner = clickListner;
    }

    public AlbumAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // folderList is a copy of the keys at construction, so a later scan does not change what
        // this strip shows.
        this.folderList = application.getFolderList();
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String folderId = folderList.get(position);
        ((TextView) holder.itemView).setText(new File(folderId).getName());
        holder.itemView.setOnClickListener(view -> {
            // The selection is stored before the listener runs, so a listener that calls
            // getSelectedFolderId sees the tapped folder.
            application.setSelectedFolderId(folderId);
            if (clickListner != null) {
                clickListner.onItemClick(view, folderId);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because ViewHolder is abstract; binding casts the
        // inflated item root to TextView.
        return new RecyclerView.ViewHolder(this.inflater.inflate(R.layout.items_album, parent, false)) {
        };
    }
}
