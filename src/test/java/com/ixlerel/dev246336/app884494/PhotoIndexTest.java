/*
 * Drives the gallery index activity under Robolectric, with native graphics so that decoded
 * thumbnails hold real pixels that can be sampled. Each test gets a freshly set-up activity from
 * openIndex. The tests then cover the grid and its taps, the share and wallpaper context actions,
 * the asset provider's answers, and ImageCache with ImageLoadTask. Images load on background tasks
 * that post their results to the main looper, so tests poll and idle that looper before checking
 * views. The static helpers awaitImages, read and asset and the GALLERY prefix are also used by
 * PhotoViewerTest.
 */
package com.ixlerel.dev246336.app884494;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {

    /**
     * Asset folder prefix: an asset path is GALLERY plus a file name such as photo_3.jpg, and the
     * same path follows the authority in the provider URIs below.
     */
    static final String GALLERY = "Photogallery_1598071546_5ff677230a/gallery_0/";

    private Photogallery_1598071546_5ff677230a index;

    @Before
    public void openIndex() {
        // setup() runs the activity through create, start and resume. Idling then runs the work
        // posted to the main thread, so the grid has its children before a test looks at them.
        index = Robolectric.buildActivity(Photogallery_1598071546_5ff677230a.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the image tasks finish and hand their results to the main thread. */
    static void awaitImages(ImageView... views) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5 s, and stops as soon as every view
        // has a drawable. A timeout does not fail here; the caller's next cast or pixel read fails
        // instead.
        for (int i = 0; i < 250 && Arrays.stream(views).anyMatch(v -> v.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the whole stream and closes it, including when reading throws.
     */
    static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name));
    }

    /**
     * The group id picks the context action and the item id picks the 0-based photo position. For
     * example, group 3 with position 2 shares photo_3.jpg, and group 1 with position 0 sets
     * photo_1.jpg as wallpaper.
     */
    private static RoboMenuItem contextItem(int group, int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    @Test
    public void showsEachThumbnailFromItsAssetAndOpensTheTappedPhoto() throws Exception {
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // One child per photo, so the grid must lay out exactly three items.
        assertEquals(3, grid.getChildCount());
        ImageView[] thumbnails = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            thumbnails[i] = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
        }
        awaitImages(thumbnails);
        // The placeholders are a red circle, a green square and a blue triangle.
        int[] centres = new int[3];
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = ((BitmapDrawable) thumbnails[i].getDrawable()).getBitmap();
            // The centre pixel is sampled because each shape is centred, while the edges may show
            // background.
            centres[i] = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
        // The thresholds tolerate JPEG and scaling drift and still tell red, green and blue apart.
        assertTrue(Color.red(centres[0]) > 150 && Color.green(centres[0]) < 100);
        assertTrue(Color.green(centres[1]) > 100 && Color.red(centres[1]) < 100);
        assertTrue(Color.blue(centres[2]) > 150 && Color.red(centres[2]) < 100);

        // Tapping the second item must start the viewer with index_position 1, the item's 0-based
        // position.
        grid.getChildAt(1).performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Photogallery_1598071546_5ff677230a_Content.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void shareOffersTheAssetThroughFileAssetProvider() throws Exception {
        index.onContextItemSelected(contextItem(3, 2));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The type and bytes must both match, so the provider serves the asset itself with its
        // JPEG type.
        assertEquals("image/jpeg", index.getContentResolver().getType(stream));
        assertArrayEquals(asset("photo_3.jpg"), read(index.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void missingAssetIsReportedAsFileNotFound() throws Exception {
        // The authority is followed by the asset path. No photo_9.jpg exists, so opening must
        // fail.
        Uri missing = Uri.parse("content://com.ixlerel.dev246336.app884494.provider.FileAssetProvider/"
                + GALLERY + "photo_9.jpg");
        try {
            index.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exact message is checked, so the provider's wording is part of the expected
            // behaviour.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    /** The device's media store, as it stands before the scanner has seen the copy. */
    public static final class MediaStoreStandIn extends ContentProvider {
        /**
         * Values from the latest insert; null until the app inserts.
         */
        ContentValues inserted;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An empty cursor with the requested columns, so every lookup finds no existing row
            // for the copied file.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Returns id 1, which the wallpaper test expects as the data of the attach intent.
            return ContentUris.withAppendedId(uri, 1);
        }
    }

    @Test
    public void wallpaperWithPermissionCopiesThePhotoAndOffersSetAs() throws Exception {
        // Granting the permission up front lets the action go straight to the copy, without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under MediaStore.AUTHORITY, so the app's media store calls reach
        // it and its last insert can be inspected.
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        index.onContextItemSelected(contextItem(1, 0));

        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The DATA column of the insert gives the path where the copy was written.
        File copy = new File(media.inserted.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("wallpaper.jpg", copy.getName());
        // Two parents up is the public Pictures directory, so the copy must sit in a folder
        // directly below it.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                copy.getParentFile().getParentFile());
        // Must equal the URI the provider's insert returned, id 1 appended to the external images
        // URI.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), attach.getData());
        assertArrayEquals(asset("photo_1.jpg"), read(new FileInputStream(copy)));
    }

    @Test
    public void wallpaperWithPermissionRefusedDoesNothing() {
        index.onContextItemSelected(contextItem(1, 0));
        // Without the permission, the wallpaper action asks for it with request code 2.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as an activity started with this action, and
        // this consumes it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(index).getNextStartedActivity().getAction());

        // A denial for request 2 must leave nothing else started.
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void cacheStartsTheTaskOnAMissAndAnswersAHitItself() throws Exception {
        // A fresh cache: the tests share one process, and with it the app's cache.
        Field instance = ImageCache.class.getDeclaredField("instance");
        // ImageCache keeps its singleton in a static field, so clearing it gives this test an
        // empty cache.
        instance.setAccessible(true);
        instance.set(null, null);
        ImageCache cache = ImageCache.getInstance(index);
        ImageView view = new ImageView(index);
        String path = GALLERY + "thumb_2.jpg";
        view.setTag(path);
        ImageLoadTask miss = new ImageLoadTask(view, path);
        // On a miss the cache returns null and starts the task it was given, so the task is no
        // longer PENDING.
        assertNull(cache.getDrawable(path, miss));
        assertFalse(miss.getStatus() == AsyncTask.Status.PENDING);
        awaitImages(view);

        ImageLoadTask hit = new ImageLoadTask(view, path);
        // On a hit the cache returns the same drawable instance the first load put on the view and
        // never executes the new task.
        assertSame(view.getDrawable(), cache.getDrawable(path, hit));
        assertEquals(AsyncTask.Status.PENDING, hit.getStatus());
    }

    @Test
    public void loadedImageSkipsAViewNowWaitingForAnotherPath() throws Exception {
        ImageView view = new ImageView(index);
        // The tag is the path the view now waits for, while the task loads a different one.
        view.setTag(GALLERY + "thumb_1.jpg");
        ImageLoadTask stale = new ImageLoadTask(view, GALLERY + "photo_2.jpg");
        stale.execute();
        // get() blocks until the background work is done. Idling then runs the result delivery on
        // the main thread, which must skip the view because the tag does not match.
        stale.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
    }
}
