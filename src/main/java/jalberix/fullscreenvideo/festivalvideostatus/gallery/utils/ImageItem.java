/*
 * Mutable record for one image, filled through setters; only the path has a getter, and it is what
 * ImageAdapter and ImageBrowserFragment load with Glide.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery.utils;

/**
 * One image of a folder: name, path and size as read from MediaStore.
 */
public class ImageItem {
    private String imageName;
    private String imagePath;
    private String imageSize;

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageSize(String imageSize) {
        this.imageSize = imageSize;
    }
}
