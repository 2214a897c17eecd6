/*
 * Shows the playback queue as a vertical list in a bottom sheet. The adapter receives a copied
 * list of the queue's songs together with the settings themselves. The same adapter backs a
 * QueueTouchCallback attached through an ItemTouchHelper, so touch gestures and item display go
 * through one adapter.
 */
package jalberix.fullscreenvideo.festivalvideostatus.musicplayer.activities;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import jalberix.fullscreenvideo.festivalvideostatus.R;
import jalberix.fullscreenvideo.festivalvideostatus.musicplayer.player.PlaybackSettings;

import java.util.ArrayList;

import app.core.QueueAdapter;
import app.core.QueueTouchCallback;
import app.core.Song;

public class QueueDialog extends BottomSheetDialog {
    public QueueDialog(Context context, PlaybackSettings settings) {
        super(context);
        setContentView(R.layout.dialog_queue);

        // The ArrayList copy gives the adapter its own list; it holds the same Song objects, but
        // adding or removing entries in it does not change the settings' queue list.
        ArrayList<Song> songs = new ArrayList<>(settings.getQueue());
        RecyclerView recyclerView = findViewById(R.id.queue_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        QueueAdapter queueAdapter = new QueueAdapter(context, songs, settings);

        // The callback receives the adapter, so gesture handling acts on the same list the
        // RecyclerView displays.
        QueueTouchCallback touchCallback = new QueueTouchCallback(queueAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(queueAdapter);
    }
}
