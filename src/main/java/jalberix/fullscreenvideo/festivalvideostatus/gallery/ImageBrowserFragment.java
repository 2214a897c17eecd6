/*
 * Displays one image at a time from a list handed over by newInstance, loading each into a single
 * ImageView with Glide. The prev and next buttons change a shared index and call showImage, which
 * reloads the picture and renames its transition to match the thumbnail at the new index. The
 * list, index and context live in plain fields set before the view is created, so the fragment has
 * to be built through newInstance rather than the no-argument constructor.
 */
package jalberix.fullscreenvideo.festivalvideostatus.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.gallery.utils.ImageItem;

import java.util.ArrayList;

/**
 * Shows a folder's images full screen, starting at the tapped one; the previous and next
 * controls step through the list. The image view carries the transition name
 * {@code position + "picture"} of the thumbnail it came from.
 */
public class ImageBrowserFragment extends Fragment {
    private ArrayList<ImageItem> images;
    private int position;
    private Context context;
    private ImageView picture;

    /**
     * Stores the list, start index and context directly in fields; position must lie in
     * 0..images.size()-1, or showImage throws when it calls get.
     */
    public static Fragment newInstance(ArrayList<ImageItem> images, int position, Context context) {
        ImageBrowserFragment fragment = new ImageBrowserFragment();
        fragment.images = images;
        fragment.position = position;
        fragment.context = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_browser, container, false);
        picture = view.findViewById(R.id.browser_image);
        view.findViewById(R.id.browser_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first image instead of wrapping round, so at index 0 a tap does
                // nothing.
                if (position > 0) {
                    position--;
                    showImage();
                }
            }
        });
        view.findViewById(R.id.browser_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 images the last valid index is 4, so a tap there leaves the picture as it
                // is.
                if (position < images.size() - 1) {
                    position++;
                    showImage();
                }
            }
        });
        // Loads the starting image only once picture has been found, since showImage needs it.
        showImage();
        return view;
    }

    private void showImage() {
        // Keeps the transition name in step with the index: moving from 2 to 3 turns "2picture"
        // into "3picture", the name ImageAdapter gives that thumbnail.
        picture.setTransitionName(position + "picture");
        Glide.with(context).load(images.get(position).getImagePath()).into(picture);
    }
}
