/*
 * Drives the identity screens through Host under Robolectric on a tall 400x1400dp screen. The
 * first test starts with a logged-in user who has no identity, expects the create screen, and
 * checks that a bad card number and missing photos are refused with toasts. It then checks that
 * the name, number and front photo the app submits end up in the user's server state. The second
 * test seeds an identity, reads it back from the screen, deletes it and expects the create screen
 * again.
 */
package com.privania.shoppingmall.account;

import android.content.Intent;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.CreateIdentityActivity;
import com.privania.shoppingmall.activity.IdentityActivity;
import com.privania.shoppingmall.activity.PhotoIdentityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class IdentityTest {

    /** Picks a photo from the gallery for the image view: the gallery and the crop app answer as Android's would. */
    private static void pickPhoto(Host host, String imageId) throws Exception {
        // Storage is set to mounted before the click, so the screen sees mounted storage when it
        // handles the gallery pick.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        host.click(imageId);
        host.clickText("从相册中选择");
        // The first answer replies to the gallery pick, and the app's next outgoing intent, the
        // last one in host.outside, is the crop request.
        host.answerWithPhoto();
        Intent crop = host.outside.get(host.outside.size() - 1);
        // getIntExtra falls back to 0, so a crop request without outputY fails here instead of
        // passing unnoticed.
        assertEquals(768, crop.getIntExtra("outputY", 0)); // identity photos are 4:3
        // The second answer replies to the crop request with the cropped photo.
        host.answerWithPhoto();
    }

    @Test
    public void createIdentityWithPhotos() throws Exception {
        User u = Fixtures.login();
        Host host = new Host();
        host.start(IdentityActivity.class);
        assertTrue(host.current() instanceof CreateIdentityActivity);
        host.type("et_create_identity_name", "张三");
        // Seventeen characters, one short of the 18 that the accepted number below has, so the
        // next click must be refused with the correct-number toast.
        host.type("et_create_identity_cardid", "11010119900101123");
        host.click("tv_create_identity_next");
        assertEquals("请输入正确的身份证号码", host.toast());
        // The same digits with a final X make 18 characters, which passes the check and moves on
        // to the photo screen.
        host.type("et_create_identity_cardid", "11010119900101123X");
        host.click("tv_create_identity_next");
        // Submitting before any photo is picked must be refused.
        host.click("tv_photoidentity_submit");
        assertEquals("请上传身份证证件照", host.toast());
        pickPhoto(host, "iv_photoidentity_sfzz");
        pickPhoto(host, "iv_photoidentity_sfzf");
        assertTrue(host.current() instanceof PhotoIdentityActivity);
        host.click("tv_photoidentity_submit");
        assertEquals("提交成功", host.toast());
        Map<?, ?> identity = (Map<?, ?>) u.state.get("identity");
        assertEquals("张三", identity.get("name"));
        assertEquals("11010119900101123X", identity.get("identity_id"));
        // Only the URI path is looked up in the uploads, so the scheme and host of the stored icon
        // URL don't matter.
        assertTrue(Store.uploads.containsKey(java.net.URI.create((String) identity.get("icon_front")).getPath()));
    }

    @Test
    public void viewAndDeleteIdentity() {
        User u = Fixtures.login();
        // The icons are left empty, so the screen has no image to load.
        u.state.put("identity", Store.map("name", "李四", "identity_id", "110101199001011234",
                "icon_front", "", "icon_back", ""));
        Host host = new Host();
        host.start(IdentityActivity.class);
        assertTrue(host.texts().contains("姓名：李四"));
        assertTrue(host.texts().contains("身份证号：110101199001011234"));
        host.click("tv_identity_delect");
        assertEquals("删除成功", host.toast());
        // Deletion must remove the key from the user's server state, not just blank it.
        assertNull(u.state.get("identity"));
        assertTrue(host.current() instanceof CreateIdentityActivity);
    }
}
