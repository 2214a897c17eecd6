/*
 * Checks the gallery reached from the hub's gallery tile, with MediaStoreStandIn registered as the
 * media content provider and PNG files written under external storage. writeImages gives each
 * image a distinct pixel width and modification time, so folder tiles, image order and the
 * browser's current picture can all be read back as widths. Helpers from StatusSaverTest open the
 * screen from the hub and check its nav row, and settle drains the main looper while image loads
 * finish in the background.
 */
package jalberix.fullscreenvideo.festivalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import host.MediaStoreStandIn;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.ImageBrowserFragment;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.ImageDisplay;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.MainActivity;

/** The gallery opened from the nav row's gallery tile. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    final File root = Environment.getExternalStorageDirectory();

    @Before
    public void mediaStore() {
        // Registered under the media authority before each test, so the gallery's media queries
        // are answered by MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /**
     * Writes PNG images whose width tells them apart: Camera/c 1, Holiday/a 2, Holiday/b 3,
     * Holiday/2023/d 4; they came onto storage in the order c, b, a, d.
     */
    void writeImages() throws Exception {
        String[] paths = {"DCIM/Camera/c.jpg", "Pictures/Holiday/a.jpg", "Pictures/Holiday/b.png",
                "Pictures/Holiday/2023/d.jpg"};
        // Widths come from i + 1: c is 1, a is 2, b is 3 and d is 4. The minutes 1, 3, 2 and 4
        // rank the images newest to oldest as d, a, b, c.
        int[] minutes = {1, 3, 2, 4};
        for (int i = 0; i < paths.length; i++) {
            File file = new File(root, paths[i]);
            file.getParentFile().mkdirs();
            // Every file is written in PNG format, even those with .jpg names. Each image is one
            // pixel high and i + 1 pixels wide.
            ImageIO.write(new BufferedImage(i + 1, 1, BufferedImage.TYPE_INT_RGB), "png", file);
            file.setLastModified(minutes[i] * 60000L);
        }
        // A non-image file in Music, which never shows up as a folder tile.
        StatusSaverTest.write(new File(root, "Music"), "song.mp3");
    }

    Activity gallery(boolean granted) throws Exception {
        // Without the grant the permission stays denied, so the gallery has to request it.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return StatusSaverTest.open(Robolectric.buildActivity(FAS_ReelsFirstMainActivity.class).setup().get(),
                R.id.lil_gallery);
    }

    /** Lets the image loads finish. */
    static void settle() throws InterruptedException {
        // Runs 40 rounds of 25 ms, about one second, and drains the main looper after each.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    static int width(View image) {
        // Expects an ImageView holding a BitmapDrawable. Any other view or drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void foldersShowNamePictureAndCount() throws Exception {
        writeImages();
        Activity activity = gallery(true);
        settle();
        RecyclerView folders = activity.findViewById(R.id.folderRecycler);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            View row = folders.findViewHolderForAdapterPosition(i).itemView;
            tiles.add(text(row, R.id.folder_name) + " " + text(row, R.id.folder_count) + " "
                    + width(row.findViewById(R.id.folder_pic)));
        }
        // Holiday counts 2 because only a and b sit directly in it. It shows width 2, image a, the
        // newer of those two. Its 2023 subfolder is a tile of its own.
        assertEquals(Arrays.asList("Camera 1 1", "Holiday 2 2", "2023 1 4"), tiles);
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void withoutImagesAsksPermissionAndShowsEmptyText() throws Exception {
        // Only a song is written, so the store holds no images.
        StatusSaverTest.write(new File(root, "Music"), "song.mp3");
        Activity activity = gallery(false);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission()
                .requestedPermissions[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        // With permission missing there is no adapter at all, not an empty one.
        assertNull(((RecyclerView) activity.findViewById(R.id.folderRecycler)).getAdapter());
    }

    /** Images the store showed only after the grant are listed once the user grants the request. */
    @Test
    public void grantingTheRequestListsTheFolders() throws Exception {
        Activity activity = gallery(false);
        // The images are written after the screen opened, so they appear only if the grant handler
        // queries the store again.
        writeImages();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Three folders: Camera, Holiday and 2023.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.folderRecycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    /** Opens the Holiday folder from its tile. */
    Activity holiday() throws Exception {
        writeImages();
        Activity activity = gallery(true);
        ((RecyclerView) activity.findViewById(R.id.folderRecycler)).findViewHolderForAdapterPosition(1).itemView
                .performClick();
        // Tile 1 is Holiday. Its intent carries the folder path with a trailing slash, plus the
        // folder name.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(root + "/Pictures/Holiday/", intent.getStringExtra("folderPath"));
        assertEquals("Holiday", intent.getStringExtra("folderName"));
        Activity display = LaunchTest.start(intent);
        assertEquals(ImageDisplay.class, display.getClass());
        settle();
        return display;
    }

    @Test
    public void folderShowsItsNameAndEveryImageUnderItNewestFirst() throws Exception {
        Activity display = holiday();
        assertEquals("Holiday", ((TextView) display.findViewById(R.id.foldername)).getText().toString());
        RecyclerView images = display.findViewById(R.id.recycler);
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < images.getAdapter().getItemCount(); i++) {
            widths.add(width(images.findViewHolderForAdapterPosition(i).itemView));
        }
        // Lists every image under Holiday, subfolder included, newest first: d (4 min, width 4), a
        // (3 min, width 2), then b (2 min, width 3).
        assertEquals(Arrays.asList(4, 2, 3), widths);
    }

    @Test
    public void tappedImageOpensTheBrowserThereAndBackReturnsToTheFolder() throws Exception {
        AppCompatActivity display = (AppCompatActivity) holiday();
        RecyclerView images = display.findViewById(R.id.recycler);
        // Position 1 is image a, width 2.
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertTrue(display.getSupportFragmentManager().findFragmentById(R.id.displayContainer)
                instanceof ImageBrowserFragment);
        assertEquals(1, display.getSupportFragmentManager().getBackStackEntryCount());
        View picture = display.findViewById(R.id.browser_image);
        // The transition name is the position followed by picture, here 1picture.
        assertEquals("1picture", picture.getTransitionName());
        List<Integer> shown = new ArrayList<>();
        for (int button : new int[] {0, R.id.browser_next, R.id.browser_next, R.id.browser_prev,
                R.id.browser_prev, R.id.browser_prev}) {
            if (button != 0) {
                display.findViewById(button).performClick();
                settle();
            }
            shown.add(width(picture));
        }
        // Trace: start at a (2), next to b (3), next stays on b as the last image (3), prev to a
        // (2), prev to d (4), prev stays on d as the first image (4).
        assertEquals(Arrays.asList(2, 3, 3, 2, 4, 4), shown);

        // The first back pops the browser fragment and keeps the activity open. The second back
        // finishes it.
        display.findViewById(R.id.rel_back).performClick();
        assertFalse(display.isFinishing());
        assertEquals(0, display.getSupportFragmentManager().getBackStackEntryCount());
        display.findViewById(R.id.rel_back).performClick();
        assertTrue(display.isFinishing());
    }

    @Test
    public void navRowOpensEachScreenAndBackGoesHome() throws Exception {
        // One expected class name per nav tile in order. The null in third place is where no
        // activity is expected to start.
        List<String> expected = Arrays.asList(MainActivity.class.getName(), VideoMainActivity.class.getName(), null,
                FAS_Status_SaverActivity.class.getName(), FAS_ReelsFirstMainActivity.class.getName(),
                Activity_PlayQuiz.class.getName());
        Activity activity = gallery(true);
        assertEquals(expected, StatusSaverTest.navTargets(activity));
        StatusSaverTest.assertBackGoesHome(activity);
    }
}
