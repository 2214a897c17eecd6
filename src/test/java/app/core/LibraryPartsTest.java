/*
 * Robolectric tests that call app.core helpers and a few app classes directly, each building small
 * inputs and checking exact results worked out by hand. Robolectric provides the Android pieces,
 * such as the main Looper, an Activity and an AudioTrack, so timing tests move the shadow main
 * looper forward instead of waiting. Collaborators are mostly anonymous classes that record what
 * they receive into lists or arrays, which the assertions then compare.
 */
package app.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.*;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;
import org.jsoup.select.NodeFilter.FilterResult;
import org.jsoup.select.NodeVisitor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jalberix.fullscreenvideo.festivalvideostatus.ItemSorter;
import jalberix.fullscreenvideo.festivalvideostatus.R;

/** The library-like parts of app.core compute their results when called. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void downsampleStrategiesScaleAndPickQuality() {
        // AT_MOST shrinks by a power of two until the image fits: 1000x500 into 300x300 needs 1/4
        // (250x125), because 1/2 still leaves 500 wide.
        assertEquals(0.25f, DownsampleStrategy.AT_MOST.getScaleFactor(1000, 500, 300, 300), 0);
        // 900x300 would fit exactly at 1/3, but the expected 0.25 (225x75) shows the factor stays
        // a power of two; 0.5 would leave 450.
        assertEquals(0.25f, DownsampleStrategy.AT_MOST.getScaleFactor(900, 300, 300, 300), 0);
        assertEquals(DownsampleStrategy.SampleQuality.MEMORY, DownsampleStrategy.AT_MOST.getSampleQuality(600, 600, 300, 300));
        // AT_LEAST keeps both sides at or above the target: 1/2 would make 1000x500 into 500x250,
        // below 300 high, so the factor stays 1.
        assertEquals(1f, DownsampleStrategy.AT_LEAST.getScaleFactor(1000, 500, 300, 300), 0);
        // 900x900 halves to 450x450, still above 300, while 1/4 would give 225.
        assertEquals(0.5f, DownsampleStrategy.AT_LEAST.getScaleFactor(900, 900, 300, 300), 0);
        // CENTER_OUTSIDE takes the larger of the ratios 100/200 and 100/100, so 1; FIT_CENTER
        // takes the smaller, 0.5.
        assertEquals(1f, DownsampleStrategy.CENTER_OUTSIDE.getScaleFactor(200, 100, 100, 100), 0);
        assertEquals(0.5f, DownsampleStrategy.FIT_CENTER.getScaleFactor(200, 100, 100, 100), 0);
        // FIT_CENTER also enlarges, 100 into 200 giving 2, while CENTER_INSIDE caps that case at 1
        // and only shrinks: 200 wide into 100 gives 0.5, with QUALITY sampling.
        assertEquals(2f, DownsampleStrategy.FIT_CENTER.getScaleFactor(100, 100, 200, 200), 0);
        assertEquals(1f, DownsampleStrategy.CENTER_INSIDE.getScaleFactor(100, 100, 200, 200), 0);
        assertEquals(0.5f, DownsampleStrategy.CENTER_INSIDE.getScaleFactor(200, 100, 100, 100), 0);
        assertEquals(DownsampleStrategy.SampleQuality.QUALITY, DownsampleStrategy.CENTER_INSIDE.getSampleQuality(200, 100, 100, 100));
        assertEquals(1f, DownsampleStrategy.NONE.getScaleFactor(4000, 4000, 10, 10), 0);
    }

    /**
     * Builds a factory whose loaders always return data and handle every model. failures[0] counts
     * the builds that throw IllegalStateException before one succeeds; when nested is given, build
     * also asks the registry for the same types from inside itself.
     */
    static ModelLoaderFactory<String, Object> factory(final ModelLoader.LoadData<Object> data, final List<ModelLoader<String, Object>> nested, final int[] failures) {
        return new ModelLoaderFactory<String, Object>() {
            public ModelLoader<String, Object> build(ModelLoaderRegistry registry) {
                // Post-decrement: with {1} the first call sees 1 and throws, and the second sees 0
                // and goes on.
                if (failures[0]-- > 0) throw new IllegalStateException();
                if (nested != null) nested.add(registry.build(String.class, Object.class));
                return new ModelLoader<String, Object>() {
                    public LoadData<Object> createLoadData(String m, int w, int h, com.bumptech.glide.load.Options o) { return data; }
                    public boolean handles(String m) { return true; }
                };
            }
        };
    }

    @Test
    public void modelLoaderRegistryBuildsInAppendOrderAndSkipsRecursion() {
        ModelLoader.LoadData<Object> first = new ModelLoader.LoadData<>(), second = new ModelLoader.LoadData<>();
        ModelLoaderRegistry registry = new ModelLoaderRegistry(null);
        registry.append(String.class, Object.class, factory(first, null, new int[1]));
        registry.append(String.class, Object.class, factory(second, null, new int[1]));
        // Two factories were appended for the same types, and the loader built answers with the
        // first one's data, so earlier appends come first.
        assertSame(first, registry.build(String.class, Object.class).createLoadData("a", 1, 1, null));
        try {
            // Nothing is registered for Integer models, so build throws instead of returning an
            // empty loader.
            registry.build(Integer.class, Object.class);
            fail();
        } catch (com.bumptech.glide.Registry.NoModelLoaderAvailableException expected) {
        }

        List<ModelLoader<String, Object>> nested = new ArrayList<>();
        ModelLoaderRegistry recursive = new ModelLoaderRegistry(null);
        recursive.append(String.class, Object.class, factory(second, nested, new int[] {1}));
        try {
            // The first build fails inside the factory, and the exception comes out unchanged.
            recursive.build(String.class, Object.class);
            fail();
        } catch (IllegalStateException expected) {
        }
        // A failed build leaves the registry usable, since the retry succeeds. While the factory
        // was building, its nested request for the same types got a loader that handles nothing,
        // because the registry skips the factory already being built.
        assertSame(second, recursive.build(String.class, Object.class).createLoadData("a", 1, 1, null));
        assertFalse(nested.get(0).handles("a"));
    }

    @Test
    public void nodeTraverserWalksAndFiltersJsoupTree() {
        // selectFirst picks the div, so the trailing span is outside every walk.
        final Element root = Jsoup.parse("<div><p>one</p><p>two<b>x</b></p></div><span>s</span>").selectFirst("div");
        final StringBuilder walk = new StringBuilder();
        NodeTraverser.traverse(new NodeVisitor() {
            public void head(Node n, int d) { walk.append('+').append(n.nodeName()).append(d); }
            public void tail(Node n, int d) { walk.append('-').append(n.nodeName()).append(d); }
        }, root);
        // head runs before a node's children and tail after them, with the root at depth 0; text
        // nodes are visited like elements.
        assertEquals("+div0+p1+#text2-#text2-p1+p1+#text2-#text2+b2+#text3-#text3-b2-p1-div0", walk.toString());

        final StringBuilder seen = new StringBuilder();
        NodeTraverser.filter(new NodeFilter() {
            public FilterResult head(Node n, int d) {
                seen.append('+').append(n.nodeName());
                // b is removed on head, and the first p skips its children.
                return n.nodeName().equals("b") ? FilterResult.REMOVE
                        : n == root.child(0) ? FilterResult.SKIP_CHILDREN : FilterResult.CONTINUE;
            }
            public FilterResult tail(Node n, int d) {
                seen.append('-').append(n.nodeName());
                return FilterResult.CONTINUE;
            }
        }, root);
        // SKIP_CHILDREN still calls tail for the first p ("+p-p"), while REMOVE calls no tail for
        // b, and the removal leaves "two" as the only content of the second p.
        assertEquals("+div+p-p+p+#text-#text+b-p-div", seen.toString());
        // Whitespace is stripped because outerHtml pretty-prints.
        assertEquals("<div><p>one</p><p>two</p></div>", root.outerHtml().replaceAll("\\s", ""));

        final List<String> stopped = new ArrayList<>();
        // STOP at the first text node ends the walk at once and is what filter returns; no tail is
        // recorded because this filter overrides only head.
        assertEquals(FilterResult.STOP, NodeTraverser.filter(new NodeFilter() {
            public FilterResult head(Node n, int d) {
                stopped.add(n.nodeName());
                return n.nodeName().equals("#text") ? FilterResult.STOP : FilterResult.CONTINUE;
            }
        }, root));
        assertEquals(Arrays.asList("div", "p", "#text"), stopped);
    }

    @Test
    public void guardedArrayListRefusesChangesWhenLocked() {
        final boolean[] locked = {false};
        // checkMutable is the hook every mutating path must call; the shared flag turns it on.
        GuardedArrayList<String> list = new GuardedArrayList<String>(2) {
            public void checkMutable() {
                if (locked[0]) throw new UnsupportedOperationException();
            }
        };
        list.addAll(Arrays.asList("a", "b", "c"));
        locked[0] = true;
        // Covers direct calls and the indirect routes through subList and the iterator; passing
        // the list itself to addAll and removeAll must be refused too.
        Runnable[] changes = {() -> list.add("d"), () -> list.add(0, "d"), () -> list.addAll(list), () -> list.addAll(0, list),
                () -> list.set(0, "d"), () -> list.remove(0), () -> list.remove("a"), () -> list.removeAll(list),
                () -> list.retainAll(Collections.emptyList()), list::clear, () -> list.subList(0, 2).clear(),
                () -> { Iterator<String> it = list.iterator(); it.next(); it.remove(); }};
        for (Runnable change : changes) {
            try {
                change.run();
                fail();
            } catch (UnsupportedOperationException expected) {
            }
        }
        // Every refused call left the list as it was, so the check runs before any element
        // changes.
        assertEquals(Arrays.asList("a", "b", "c"), list);
    }

    @Test
    public void nalUnitBufferCollectsOnlyItsTypeBetweenStartAndTrim() {
        NalUnitBuffer buffer = new NalUnitBuffer(7, 2);
        byte[] bytes = {9, 10, 11, 12, 13, 14};
        // Type 8 is not the buffer's type, so its bytes are dropped and trim reports nothing.
        buffer.start(8);
        buffer.append(bytes, 0, 6);
        assertFalse(buffer.trim(0));
        buffer.start(7);
        buffer.append(bytes, 1, 3);
        buffer.append(bytes, 3, 6);
        // Length 8 is the 3-byte start code 0,0,1 written by start plus the 5 appended bytes 10 to
        // 14; the appends over 1..3 and 3..6 join without a gap.
        assertEquals(8, buffer.length);
        assertArrayEquals(new byte[] {0, 0, 1, 10, 11, 12, 13, 14}, Arrays.copyOf(buffer.data, 8));
        try {
            // Starting again before trim closes the current unit throws.
            buffer.start(7);
            fail();
        } catch (IllegalStateException expected) {
        }
        // trim(2) closes the unit and drops its last 2 bytes: 8 minus 2 is 6.
        assertTrue(buffer.trim(2));
        assertEquals(6, buffer.length);
        assertTrue(buffer.isComplete());
        // reset clears the completed unit.
        buffer.reset();
        assertFalse(buffer.isComplete());
    }

    @Test
    public void metadataDecoderFactoryPicksDecoderOrRefuses() {
        Format format = new Format();
        // Parallel arrays: the MIME type at index i must produce the decoder class at the same
        // index.
        Class<?>[] decoders = {Id3Decoder.class, EmsgDecoder.class, Scte35Decoder.class};
        String[] types = {"application/id3", "application/x-emsg", "application/x-scte35"};
        for (int i = 0; i < 3; i++) {
            format.sampleMimeType = types[i];
            assertTrue(MetadataDecoderFactory.DEFAULT.supportsFormat(format));
            assertEquals(decoders[i], MetadataDecoderFactory.DEFAULT.createDecoder(format).getClass());
        }
        // A video type is refused by supportsFormat, and createDecoder throws
        // IllegalArgumentException for it.
        format.sampleMimeType = "video/avc";
        assertFalse(MetadataDecoderFactory.DEFAULT.supportsFormat(format));
        try {
            MetadataDecoderFactory.DEFAULT.createDecoder(format);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A missing MIME type is refused without throwing.
        format.sampleMimeType = null;
        assertFalse(MetadataDecoderFactory.DEFAULT.supportsFormat(format));
    }

    @Test
    public void serialExecutorRunsTasksInOrderOnOneThread() throws Exception {
        final List<Thread> threads = new CopyOnWriteArrayList<>();
        // The thread factory records every thread it makes, so the test can count them.
        ExecutorService executor = new SerialExecutorFactory().createExecutor(r -> {
            Thread t = new Thread(r);
            threads.add(t);
            return t;
        }, 0);
        final List<Integer> order = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 20; i++) {
            final int n = i;
            executor.execute(() -> {
                // Task 0 sleeps 50 ms; if tasks ran side by side, later ones would finish first
                // and break the order.
                if (n == 0) {
                    try { Thread.sleep(50); } catch (InterruptedException e) { }
                }
                order.add(n);
            });
        }
        // shutdown lets the queued tasks finish, and awaitTermination waits up to 10 s for them.
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(IntStream.range(0, 20).boxed().collect(Collectors.toList()), order);
        // Twenty tasks ran on a single thread, and the executor is not a ThreadPoolExecutor.
        assertEquals(1, threads.size());
        assertFalse(executor instanceof ThreadPoolExecutor);
    }

    @Test
    public void fileCacheFactoryNeedsAWritableFolder() throws Exception {
        File base = Files.createTempDirectory("cache").toFile();
        File missing = new File(base, "a/b");
        // The missing folders a/b are created and create returns a cache.
        assertNotNull(new FileCacheFactory(() -> missing, 10).create());
        assertTrue(missing.isDirectory());
        File plain = new File(base, "file");
        assertTrue(plain.createNewFile());
        // No folder can be made under a plain file, so create returns null, and it does the same
        // when the supplier gives null.
        assertNull(new FileCacheFactory(() -> new File(plain, "sub"), 10).create());
        assertNull(new FileCacheFactory(() -> null, 10).create());
    }

    @Test
    public void randomProviderGivesEachThreadItsOwnRandom() throws Exception {
        final RandomProvider provider = new RandomProvider();
        // The same thread gets the same instance on every call; another thread gets a different
        // one.
        assertSame(provider.current(), provider.current());
        final Random[] other = new Random[1];
        Thread t = new Thread(() -> other[0] = provider.current());
        t.start();
        t.join();
        assertNotSame(provider.current(), other[0]);
    }

    @Test
    public void addAllReportsChangeForCollectionsAndIterables() {
        Set<String> set = new HashSet<>(Collections.singleton("a"));
        // The result says whether the set changed: "a" is already there, so false, and adding "b"
        // makes it true.
        assertFalse(MutableCollectionsKt.addAll(set, Arrays.asList("a")));
        assertTrue(MutableCollectionsKt.addAll(set, Arrays.asList("a", "b")));
        // A plain Iterable rather than a Collection, yielding b, c, b: only c is new the first
        // time, and nothing is new the second time.
        Iterable<String> iterable = () -> Arrays.asList("b", "c", "b").iterator();
        assertTrue(MutableCollectionsKt.addAll(set, iterable));
        assertFalse(MutableCollectionsKt.addAll(set, iterable));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), set);
        try {
            // A null elements argument throws NullPointerException with a message that names the
            // parameter "elements".
            MutableCollectionsKt.addAll(set, null);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("elements"));
        }
    }

    @Test
    public void itemSorterPutsNewestFirstKeepingTies() {
        ArrayList<VideoItem> items = new ArrayList<>();
        // The first character of each key is its date and the rest tells ties apart, so 5a comes
        // before 5b in the input.
        for (String key : new String[] {"3a", "5a", "5b", "1a", "7a"}) {
            VideoItem item = new VideoItem();
            item.setDate(key.charAt(0) - '0');
            item.setName(key);
            items.add(item);
        }
        ItemSorter.sortDescending(items);
        // Newest date first, and the two items dated 5 keep their input order, so the sort is
        // stable.
        assertEquals("7a5a5b3a1a", items.stream().map(VideoItem::getName).collect(Collectors.joining()));
        // A null list is accepted without throwing.
        ItemSorter.sortDescending(null);
    }

    @Test
    public void bitmapPoolAdapterUsesArrayPoolOnlyWhenGiven() {
        final List<Object> pooled = new ArrayList<>();
        final Bitmap bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
        BitmapPool bitmaps = new BitmapPool() {
            public Bitmap get(int w, int h, Bitmap.Config c) { return bitmap; }
            public void put(Bitmap b) { pooled.add(b); }
        };
        // Each type gets its own array, so assertSame shows which one the array pool handed out.
        final byte[] bytes = new byte[16];
        final int[] ints = {};
        ArrayPool arrays = new ArrayPool() {
            public <T> void put(T array) { pooled.add(array); }
            @SuppressWarnings("unchecked")
            public <T> T get(int size, Class<T> type) { return (T) (type == byte[].class ? bytes : ints); }
        };
        BitmapPoolAdapter with = new BitmapPoolAdapter(bitmaps, arrays);
        assertSame(bitmap, with.getBitmap(2, 3, Bitmap.Config.ARGB_8888));
        assertSame(bytes, with.getByteArray(8));
        assertSame(ints, with.getIntArray(8));
        with.putByteArray(bytes);
        with.putIntArray(ints);
        with.putBitmap(bitmap);
        // The arrays went back to the array pool and the bitmap to the bitmap pool, in the order
        // of the calls.
        assertEquals(Arrays.asList(bytes, ints, bitmap), pooled);

        BitmapPoolAdapter without = new BitmapPoolAdapter(bitmaps, null);
        // Without an array pool, a new array of the requested size 5 is made and puts are dropped,
        // so the record still holds 3 items.
        assertEquals(5, without.getByteArray(5).length);
        without.putByteArray(bytes);
        without.putIntArray(ints);
        assertEquals(3, pooled.size());
    }

    @Test
    public void repeaterTicksUntilStopped() {
        final int[] ticks = {0};
        Repeater repeater = new Repeater();
        repeater.setInterval(100);
        repeater.setListener(() -> ticks[0]++);
        repeater.start();
        // The second start does not begin a second chain of ticks.
        repeater.start();
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        // With a 100 ms interval, 350 ms of looper time gives ticks at 100, 200 and 300.
        assertEquals(3, ticks[0]);
        repeater.stop();
        // After stop, the tick already due at 400 ms still arrives, and none follow in the next
        // second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4, ticks[0]);
    }

    @Test
    public void materialCheckBoxTintsWithThemeColoursUnlessTinted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialCheckBox box = new MaterialCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").build());
        // No tint is set until the box is attached to a window.
        assertNull(box.getButtonTintList());
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(box);
        int checked = box.getButtonTintList().getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0);
        int unchecked = box.getButtonTintList().getColorForState(new int[] {android.R.attr.state_enabled}, 0);
        // The checked colour matches the theme's colorControlActivated, and the unchecked colour
        // differs from it.
        assertEquals(ThemeColors.getColor(box, android.R.attr.colorControlActivated), checked);
        assertNotEquals(checked, unchecked);
        // Turning the option off clears the tint again.
        box.setUseMaterialThemeColors(false);
        assertNull(box.getButtonTintList());

        MaterialCheckBox tinted = new MaterialCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").addAttribute(android.R.attr.buttonTint, "#ff00ff00").build());
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(tinted);
        // An explicit buttonTint wins over the theme colours.
        assertEquals(0xff00ff00, tinted.getButtonTintList().getDefaultColor());
    }

    /** A track whose timestamp the test sets (none while frame is null). */
    static class Track extends AudioTrack {
        Long frame;
        long nanos;

        Track() {
            // Stereo 16-bit stream track at 44100 Hz with a 4096-byte buffer, there only so a real
            // AudioTrack exists; its timestamps come from the override.
            super(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        }

        @Override
        public boolean getTimestamp(AudioTimestamp timestamp) {
            // Returning false stands for a track with no timestamp yet; the fields are filled only
            // on success.
            if (frame == null) return false;
            timestamp.framePosition = frame;
            timestamp.nanoTime = nanos;
            return true;
        }
    }

    @Test
    public void audioTimestampTrackerMovesThroughItsStates() {
        Track track = new Track();
        // Times given to the tracker are microseconds from nanoTime, the same scale as the track's
        // nanos divided by 1000.
        long now = System.nanoTime() / 1000;
        AudioTimestampTracker tracker = new AudioTimestampTracker(track);
        // The track has no timestamp yet, so the first update returns false.
        assertFalse(tracker.updateTimestamp(now + 10_000));
        assertFalse(tracker.hasTimestamp());
        // A call 600 ms in, still with no timestamp; the next call comes much later, 20 s in.
        tracker.updateTimestamp(now + 600_000);
        track.frame = 100L;
        track.nanos = (now + 100_000_000) * 1000;
        // The track now has a timestamp and the update returns true, but the tracker holds none
        // yet; the call 10 ms later gives it one.
        assertTrue(tracker.updateTimestamp(now + 20_000_000));
        assertFalse(tracker.hasTimestamp());
        assertTrue(tracker.updateTimestamp(now + 20_010_000));
        assertTrue(tracker.hasTimestamp());
        // 4_294_967_000 is just under 2^32 (4_294_967_296), so the later drop to 200 counts as a
        // wrap.
        track.frame = 4_294_967_000L;
        assertTrue(tracker.updateTimestamp(now + 20_020_000));
        // A rising frame count marks the timestamp as advancing.
        assertTrue(tracker.hasAdvancingTimestamp());
        track.frame = 200L;
        // 10 ms after the last call the update returns false; at 30_030_000, 10 s later, it is
        // taken.
        assertFalse(tracker.updateTimestamp(now + 20_030_000));
        assertTrue(tracker.updateTimestamp(now + 30_030_000));
        // Frames fell from 4_294_967_000 to 200, so one wrap of the 32-bit counter is added: 200 +
        // 2^32.
        assertEquals(200L + (1L << 32), tracker.getTimestampPositionFrames());
        // nanos divided by 1000 gives the microsecond time now + 100_000_000.
        assertEquals(now + 100_000_000, tracker.getTimestampSystemTimeUs());
        // After pause the tracker holds no timestamp, and later updates return true without
        // restoring one.
        tracker.pause();
        assertFalse(tracker.hasTimestamp());
        assertTrue(tracker.updateTimestamp(now + 31_000_000));
        assertFalse(tracker.hasTimestamp());
        tracker.resumeIfNeeded();
        // With nanos 0 the track's timestamp lies long before the call, so the update returns
        // false and no timestamp is kept.
        track.nanos = 0;
        assertFalse(tracker.updateTimestamp(System.nanoTime() / 1000 + 10_000));
        assertFalse(tracker.hasTimestamp());
    }
}
