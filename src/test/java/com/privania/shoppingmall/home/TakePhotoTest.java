package com.privania.shoppingmall.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.AccountInfoActivity;
import com.privania.shoppingmall.activity.GetPicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GetPicActivity's camera side (the album side is driven by the account tests): permission, photo, crop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TakePhotoTest {

    private User u;
    private final Host host = new Host();
    private GetPicActivity getPic;

    @Before
    public void openCamera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        u = Fixtures.login();
        host.start(AccountInfoActivity.class);
        host.click("rl_user_photo");
        host.clickText("拍照");
        getPic = (GetPicActivity) host.current();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", last().getAction()); // asks for the camera
    }

    private Intent last() {
        return host.outside.get(host.outside.size() - 1);
    }

    @Test
    public void takesCropsAndUploadsTheAvatar() throws Exception {
        getPic.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        host.settle();
        Intent camera = last();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(getPic).receiveResult(camera, Activity.RESULT_OK, null);
        host.settle();
        Intent crop = last();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        assertEquals(1, crop.getIntExtra("aspectY", 0)); // a square avatar
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(getPic).receiveResult(crop, Activity.RESULT_OK, new Intent());
        host.settle();
        assertTrue(host.current() instanceof AccountInfoActivity);
        assertTrue(u.avatar, u.avatar.startsWith("http"));
    }

    @Test
    public void deniedCameraEndsWithoutPhoto() {
        getPic.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        host.clickText("取消");
        assertTrue(host.current() instanceof AccountInfoActivity);
        assertEquals("", u.avatar);
    }
}
