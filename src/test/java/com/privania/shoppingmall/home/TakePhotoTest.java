/*
 * Follows an avatar change from AccountInfoActivity through the camera and crop intents sent
 * outside the app, answering each with a photo. It then checks that the uploaded avatar url is on
 * the stub user and in the member cache alike. Host records outgoing intents in host.outside, so
 * the last entry is always the intent just fired.
 */
package com.privania.shoppingmall.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.AccountInfoActivity;
import com.privania.shoppingmall.utils.cache.MemberCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;


import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** GetPicActivity's camera with crop, as the avatar uses it (album: account.IdentityTest; plain camera: extras.PhotoTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TakePhotoTest {

    @Test
    public void takesCropsAndUploadsTheAvatar() throws Exception {
        // The camera path needs external storage mounted, so it is set before any screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        User u = Fixtures.login();
        Host host = new Host();
        host.start(AccountInfoActivity.class);
        host.click("rl_user_photo");
        host.clickText("拍照");
        host.allow(); // the camera permission
        Intent camera = host.outside.get(host.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output uri is kept so the crop can be checked to work on that same file.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        host.answerWithPhoto();
        Intent crop = host.outside.get(host.outside.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData()); // the photo just taken
        assertEquals(1, crop.getIntExtra("aspectY", 0)); // a square avatar
        host.answerWithPhoto();
        assertTrue(host.current() instanceof AccountInfoActivity);
        // The avatar is also the failure message. An http prefix shows that the upload returned a
        // url.
        assertTrue(u.avatar, u.avatar.startsWith("http"));
        assertEquals(u.avatar, MemberCache.getInstance().getcurrentMember().getAvatar());
    }
}
