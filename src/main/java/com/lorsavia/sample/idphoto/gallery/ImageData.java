package com.lorsavia.sample.idphoto.gallery;

/**
 * An image file on the storage; imageCount is 0 until it is selected.
 */
public class ImageData {
    public String imagePath;
    /**
     * clearAllSelection resets this to 0, and a tap in SelectedImageAdapter lowers it by one.
     */
    public int imageCount = 0;
}
