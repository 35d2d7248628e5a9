/*
 * Drives the full-screen viewer activity, opened with an index_position extra, whose pager shows
 * one PhotoViewerFragment per photo. The helpers open a set-up viewer, fetch the root view of a
 * given page, read the current page's title and simulate a horizontal swipe. The tests cover the
 * opening page and swiping, sharing a copy through the package's provider, a share whose copy
 * cannot be written, caption visibility across recreation, the bounds of getPhotoPath, an empty
 * permission result, and AspectRatioImageView's measuring against an ancestor.
 */
package com.ixlerel.dev246336.app884494;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    /**
     * The controller is returned, not only the activity, so a test can recreate the activity.
     * Idling lets the pager build its pages first.
     */
    private static ActivityController<Photogallery_1598071546_5ff677230a_Content> open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1598071546_5ff677230a_Content.class)
                .putExtra("index_position", position);
        ActivityController<Photogallery_1598071546_5ff677230a_Content> controller =
                Robolectric.buildActivity(Photogallery_1598071546_5ff677230a_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Photogallery_1598071546_5ff677230a_Content viewer, int position) {
        // The page's fragment is taken from the pager's adapter for that position, and its root
        // view is the page.
        return ((PhotoViewerFragment) viewer.adapter.instantiateItem(viewer.pager, position)).getView();
    }

    private static String title(Photogallery_1598071546_5ff677230a_Content viewer) {
        return ((TextView) page(viewer, viewer.pager.getCurrentItem()).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Sends a down event, ten moves 10 ms apart, then an up at 110 ms, at mid-height. At step k, x
     * = fromX + (toX - fromX) * k / 10. For example, from 990 to 10, step 5 is at 500.
     */
    private static void drag(View view, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = fromX + (toX - fromX) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtTheGivenPhotoAndSwipesToTheNext() throws Exception {
        Photogallery_1598071546_5ff677230a_Content viewer = open(1).get();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Green square", title(viewer));
        ImageView photo = (ImageView) page(viewer, 1).findViewById(R.id.photo);
        PhotoIndexTest.awaitImages(photo);
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Color.green(centre) > 100 && Color.red(centre) < 100);

        // A right-to-left drag across nearly the full width must advance one page, from 1 to 2.
        drag(viewer.pager, viewer.pager.getWidth() - 10, 10);
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue triangle", title(viewer));
    }

    @Test
    public void shareOffersACopyThroughFileProviderWrapper() throws Exception {
        Photogallery_1598071546_5ff677230a_Content viewer = open(0).get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must use the package name plus .provider as its authority, not the asset
        // provider.
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
        assertArrayEquals(PhotoIndexTest.asset("photo_1.jpg"),
                PhotoIndexTest.read(viewer.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void shareWhoseCopyFailsStartsNothing() throws Exception {
        Photogallery_1598071546_5ff677230a_Content viewer = open(0).get();
        // A file where the files folder should be: the temporary copy can't be written.
        File files = viewer.getFilesDir();
        // The contents are deleted first because File.delete fails on a directory that is not
        // empty.
        for (File file : files.listFiles()) {
            file.delete();
        }
        // Asserting both steps checks the setup itself, so a later null start can only come from
        // the failed copy.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void captionStateSurvivesRecreation() {
        ActivityController<Photogallery_1598071546_5ff677230a_Content> controller = open(0);
        View captions = page(controller.get(), 0).findViewById(R.id.caption_panel);
        // Captions start hidden.
        assertEquals(View.GONE, captions.getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, captions.getVisibility());
        // recreate() builds a new activity, so the page is looked up again from controller.get()
        // rather than reusing the old view.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void photoPathIsEmptyOutsideTheFiles() throws Exception {
        // getPhotoPath is private, so it is called by reflection.
        Method photoPath = Photogallery_1598071546_5ff677230a_Content.class.getDeclaredMethod("getPhotoPath", int.class);
        photoPath.setAccessible(true);
        Photogallery_1598071546_5ff677230a_Content viewer = open(0).get();
        // Valid positions are 0 to 2, and position 2 maps to photo_3.jpg. Positions 3 and -1 are
        // out of range and give an empty string.
        assertEquals(PhotoIndexTest.GALLERY + "photo_3.jpg", photoPath.invoke(viewer, 2));
        assertEquals("", photoPath.invoke(viewer, 3));
        assertEquals("", photoPath.invoke(viewer, -1));
    }

    @Test
    public void emptyPermissionResultDoesNothing() {
        Photogallery_1598071546_5ff677230a_Content viewer = open(0).get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 2 with empty arrays must start nothing, even though the permission is
        // granted.
        viewer.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void aspectRatioImageFitsTheShareOfItsAncestor() {
        Photogallery_1598071546_5ff677230a_Content viewer = open(0).get();
        // The ancestor has id page and is 400 x 300, and the image's aspectLimitView names that
        // id.
        FrameLayout ancestor = new FrameLayout(viewer);
        ancestor.setId(R.id.page);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 300));
        AspectRatioImageView image = new AspectRatioImageView(viewer, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectAdjust, "width|height")
                .addAttribute(R.attr.aspectHeightRatio, "0.5")
                .addAttribute(R.attr.aspectLimitView, "@id/page")
                .build());
        ancestor.addView(image);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Giving the bitmap the display density keeps its intrinsic size at 200 x 100 without
        // density scaling.
        bitmap.setDensity(viewer.getResources().getDisplayMetrics().densityDpi);
        image.setImageDrawable(new BitmapDrawable(viewer.getResources(), bitmap));

        // The same AT_MOST 1000 spec is used on both axes, so only the ancestor limit holds the
        // size down.
        int most = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
        image.measure(most, most);
        // 400 x 150 of room: the 2:1 photo is 300 x 150, not the 1000 x 500 the spec allows.
        assertEquals(300, image.getMeasuredWidth());
        assertEquals(150, image.getMeasuredHeight());
    }
}
