package com.privania.shoppingmall.extras;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.GetPicActivity;
import com.privania.shoppingmall.activity.ShowPhotoActivity;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PhotoTest {

    @org.junit.Before
    public void deviceHasStorage() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    private static Intent pic(int type, boolean crop) {
        return new Intent(RuntimeEnvironment.getApplication(), GetPicActivity.class)
                .putExtra("type", type).putExtra("crop", crop).putExtra("identityBL", true);
    }

    /** The outside app answers the last intent the host recorded. */
    private static Intent answer(Host host, Activity a, Intent data) {
        Intent asked = host.outside.get(host.outside.size() - 1);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        host.settle();
        return asked;
    }

    @Test
    public void pickedPhotoIsCroppedAndItsFileHandedBack() {
        Host host = new Host();
        Activity a = host.start(pic(48, true));
        Intent pick = answer(host, a, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Intent crop = answer(host, a, new Intent());
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(768, crop.getIntExtra("outputY", 0)); // identity photos are 4:3
        ShadowActivity done = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(48, done.getResultCode());
        assertEquals(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(),
                done.getResultIntent().getStringExtra("url"));
    }

    @Test
    public void cameraNeedsItsPermission() {
        Host host = new Host();
        Activity a = host.start(pic(49, false));
        a.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        host.settle();
        host.clickText("取消");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity b = host.start(pic(49, false));
        Intent shot = answer(host, b, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertEquals(49, shadowOf(b).getResultCode());
        assertTrue(shadowOf(b).getResultIntent().getStringExtra("url").endsWith(".jpg"));
    }

    @Test
    public void photoPagerZoomsAndOpensAtTheTappedPhoto() {
        ArrayList<PhotoShowBean> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PhotoShowBean p = new PhotoShowBean();
            p.setImage("http://127.0.0.1:8765/img/p" + i + ".png");
            photos.add(p);
        }
        Host host = new Host();
        ShowPhotoActivity a = (ShowPhotoActivity) host.start(new Intent(RuntimeEnvironment.getApplication(),
                ShowPhotoActivity.class).putExtra("position", "1").putExtra("img", photos));
        android.support.v4.view.ViewPager pager = findPager(a.getWindow().getDecorView());
        assertEquals(2, pager.getCurrentItem()); // one lead copy before the first photo
        host.tap("photo_viewpager");
        int zoomable = 0;
        for (android.view.View v : allViews(pager)) {
            if (v instanceof ImageView && ((ImageView) v).getScaleType() == ImageView.ScaleType.MATRIX) {
                zoomable++;
            }
        }
        assertTrue(zoomable > 0);
    }

    private static android.support.v4.view.ViewPager findPager(android.view.View v) {
        for (android.view.View c : allViews(v)) {
            if (c instanceof android.support.v4.view.ViewPager) {
                return (android.support.v4.view.ViewPager) c;
            }
        }
        throw new AssertionError("no pager");
    }

    private static java.util.List<android.view.View> allViews(android.view.View v) {
        java.util.List<android.view.View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(allViews(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
