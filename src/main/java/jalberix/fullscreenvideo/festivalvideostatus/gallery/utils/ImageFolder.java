/*
 * Mutable record for one image folder, filled through setters while scanning and read by
 * FolderAdapter. The image count starts at 0 and grows only through addPic.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery.utils;

/**
 * One image folder: its path, name, a picture to show and how many images it holds.
 */
public class ImageFolder {
    private String path;
    private String folderName;
    private String firstPic;
    private int numberOfPics;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public int getNumberOfPics() {
        return numberOfPics;
    }

    /**
     * Called once per image found in the folder, so three calls give a count of 3; nothing sets or
     * resets the count directly.
     */
    public void addPic() {
        numberOfPics++;
    }
}
