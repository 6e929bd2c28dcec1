/*
 * Opens ShowPhotoActivity with three photo beans and position "1", then checks that the pager
 * starts on the tapped photo. It then sends raw touch events to the image on screen to show that a
 * double tap raises its scale and a later single tap finishes the activity. tap() moves the main
 * looper's clock before each gesture, so the gap between taps decides whether they count as a
 * double or a single tap. scale() reads the horizontal scale from the image matrix.
 */
package com.privania.shoppingmall.home;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.ShowPhotoActivity;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ShowPhotoActivity: a double tap zooms the photo through PhotoView, a tap closes it; it opens at the tapped photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PhotoZoomTest {

    @Test
    public void doubleTapZoomsAndTapCloses() {
        Host host = new Host();
        ArrayList<PhotoShowBean> photos = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            PhotoShowBean p = new PhotoShowBean();
            // Photo urls are built from the shoppingmall.api system property, so they resolve
            // against the stub server.
            p.setImage(System.getProperty("shoppingmall.api") + "/img/photo_" + name + ".png");
            photos.add(p);
        }
        ShowPhotoActivity show = (ShowPhotoActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
                ShowPhotoActivity.class).putExtra("position", "1").putExtra("img", photos));
        ViewPager pager = host.find("vp_banner");
        assertEquals(2, pager.getCurrentItem()); // the tapped photo, after one lead copy before the first
        ImageView shown = null;
        // ViewPager keeps neighbouring pages as children. The page on screen is the one whose left
        // edge equals the pager's scroll offset; if none matched, shown stays null and the click
        // throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = (ImageView) pager.getChildAt(i);
            }
        }
        shown.performClick(); // hands the photos to PhotoView
        host.settle();
        float before = scale(shown);
        // A 150 ms gap falls within Android's double-tap timeout, so these two taps form a double
        // tap. The tap 2000 ms later counts as a single tap.
        tap(shown, 0);
        tap(shown, 150); // double tap: zoom in
        // Idling one second lets the zoom animation finish before the scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scale(shown) > before);
        tap(shown, 2000); // a single tap closes the viewer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(show.isFinishing());
    }

    private static float scale(ImageView v) {
        // getValues fills the nine entries of the 3x3 matrix row by row, and MSCALE_X is the
        // horizontal scale factor.
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m[Matrix.MSCALE_X];
    }

    private static void tap(ImageView v, long after) {
        // Each tap is a DOWN and an UP at the view's centre, 50 ms apart, stamped with the looper
        // clock. The 50 ms idle afterwards lets pending tap callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(after));
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
