/*
 * Holds the gallery state for the whole process: a walk of the external storage fills allAlbum
 * with one list of ImageData for each folder that directly holds image files. The adapters read
 * folders, images and the selection through the single instance that onCreate sets. getFolderList
 * must run before the other lookups can return anything, because the map starts empty and is
 * filled only there.
 */
package com.lorsavia.sample.idphoto;

import android.app.Application;
import android.os.Environment;

import com.lorsavia.sample.idphoto.gallery.ImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Gallery state: the image folders on the device storage, keyed by path, and the selection.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * Insertion order follows the walk, so the first key is the folder whose first image the
     * depth-first, name-sorted walk reached first; e.g. Camera/a.jpg and Pictures/c.png give
     * Camera, then Pictures.
     */
    private final LinkedHashMap<String, ArrayList<ImageData>> allAlbum = new LinkedHashMap<>();
    private String selectedFolderId;
    private final ArrayList<ImageData> selectedImages = new ArrayList<>();
    public ArrayList<ImageData> videoImages = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Scans the storage again; no folder is chosen afterwards.
     */
    public ArrayList<String> getFolderList() {
        allAlbum.clear();
        selectedFolderId = null;
        scanFolder(Environment.getExternalStorageDirectory());
        return new ArrayList<>(allAlbum.keySet());
    }

    private void scanFolder(File folder) {
        // listFiles gives null for an unreadable folder or a non-folder, and that ends the branch.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file);
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                ImageData data = new ImageData();
                data.imagePath = file.getPath();
                // The key is the parent folder's path, so a folder gets a key only when an image
                // sits directly inside it.
                allAlbum.computeIfAbsent(folder.getPath(), path -> new ArrayList<>()).add(data);
            }
        }
    }

    public ArrayList<ImageData> getImageByAlbum(String folderId) {
        // Returns the live list, not a copy; an unknown or null id gives a new empty list.
        return allAlbum.containsKey(folderId) ? allAlbum.get(folderId) : new ArrayList<>();
    }

    public String getSelectedFolderId() {
        // When no folder is chosen, falls back to the first folder in walk order; the result is
        // null only when nothing is chosen and no image was found.
        return selectedFolderId != null || allAlbum.isEmpty() ? selectedFolderId : allAlbum.keySet().iterator().next();
    }

    public void setSelectedFolderId(String selectedFolderId) {
        this.selectedFolderId = selectedFolderId;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void clearAllSelection() {
        for (ArrayList<ImageData> images : allAlbum.values()) {
            for (ImageData image : images) {
                // Resets the count on every scanned image, including ones not in selectedImages;
                // videoImages is left as it is.
                image.imageCount = 0;
            }
        }
        selectedImages.clear();
    }
}
