/*
 * Drives GetPicActivity in camera mode without cropping, first with the camera permission denied
 * and then with it granted. Both launches share the intent built by pic. The denied run must end
 * with RESULT_CANCELED once the dialog is dismissed. The granted run must send an image-capture
 * intent out of the app, then return the type extra as its result code along with a "url" extra
 * ending in .jpg.
 */
package com.privania.shoppingmall.extras;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.GetPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GetPicActivity's camera without crop and its permission (album and crop: account.IdentityTest; camera and
 * crop: home.TakePhotoTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PhotoTest {

    /**
     * Runs before each test, so both launches in the camera test see external storage reported as
     * mounted by Robolectric's ShadowEnvironment.
     */
    @org.junit.Before
    public void deviceHasStorage() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Every intent built here carries identityBL true; crop false keeps the flow to the camera
     * alone, with no crop step after the shot.
     */
    private static Intent pic(int type, boolean crop) {
        return new Intent(RuntimeEnvironment.getApplication(), GetPicActivity.class)
                .putExtra("type", type).putExtra("crop", crop).putExtra("identityBL", true);
    }

    @Test
    public void cameraNeedsItsPermission() throws Exception {
        Host host = new Host();
        Activity a = host.start(pic(49, false));
        // Answers the activity's permission request directly, as the system would, with CAMERA
        // denied under request code 200.
        a.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Settling lets the denial bring up its dialog; choosing 取消 there must finish the activity
        // with RESULT_CANCELED.
        host.settle();
        host.clickText("取消");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        // A second launch, this time granted: after host.allow, the newest intent in host.outside
        // is read as the capture request.
        Activity b = host.start(pic(49, false));
        host.allow();
        Intent shot = host.outside.get(host.outside.size() - 1);
        host.answerWithPhoto();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The result code is the type extra passed in pic, 49 here, not RESULT_OK.
        assertEquals(49, shadowOf(b).getResultCode());
        assertTrue(shadowOf(b).getResultIntent().getStringExtra("url").endsWith(".jpg"));
    }
}
