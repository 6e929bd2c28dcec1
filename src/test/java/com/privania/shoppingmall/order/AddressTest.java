/*
 * Manages a logged-in user's delivery addresses through AddressManageActivity and its add/modify
 * form. Each change is checked on screen and in the stub server's list from AccountRoutes.
 * manage() opens the list the same way for every test. The tests add an address through a
 * four-level region picker, reject a short phone number, edit an address made by Fixtures.address,
 * and switch the default and delete down to the empty state. The traveller screen is checked only
 * for reaching the same form.
 */
package com.privania.shoppingmall.order;

import android.content.Intent;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.AddressAddOrModifyActivity;
import com.privania.shoppingmall.activity.AddressManageActivity;
import com.privania.shoppingmall.activity.TravellerInfoManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.AccountRoutes;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Addresses managed (picking one for an order: OrderConfirmTest; SelectAddressActivity: goods.ProductTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class AddressTest {

    private static Host manage() {
        Host host = new Host();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class);
        i.putExtra("type", "0");
        host.start(i);
        return host;
    }

    @Test
    public void addsAnAddressThroughTheRegionDrillDown() {
        User u = Fixtures.login();
        Host host = manage();
        host.click("tv_add_address");
        host.type("et_address_name", "张三");
        host.type("et_address_phone", "13912345678");
        host.type("et_address_detail", "科技园1号");
        host.click("tv_address_all_level");
        // Province, city, district and street are picked in that order. The label then joins all
        // four names with no separator.
        host.clickText("广东省");
        host.clickText("广州市");
        host.clickText("天河区");
        host.clickText("石牌街道");
        assertEquals("广东省广州市天河区石牌街道", host.text("tv_address_all_level"));
        host.click("tv_save");

        assertTrue(host.current() instanceof AddressManageActivity);
        List<Map<String, Object>> saved = AccountRoutes.addresses(u);
        assertEquals(1, saved.size());
        assertEquals("张三", saved.get(0).get("recipient"));
        assertEquals("石牌街道", saved.get(0).get("town"));
        // The list line shows the region label followed directly by the detail address.
        assertTrue(host.texts().contains("广东省广州市天河区石牌街道科技园1号"));
    }

    @Test
    public void wrongPhoneIsNotSaved() {
        User u = Fixtures.login();
        Host host = manage();
        host.click("tv_add_address");
        host.type("et_address_name", "张三");
        // Only seven digits, so saving is refused with a toast, the form stays open and the server
        // list stays empty.
        host.type("et_address_phone", "1391234");
        host.type("et_address_detail", "科技园1号");
        host.click("tv_save");
        assertEquals("请输入正确的手机号码", host.toast());
        assertTrue(host.current() instanceof AddressAddOrModifyActivity);
        assertTrue(AccountRoutes.addresses(u).isEmpty());
    }

    @Test
    public void editsAnAddress() {
        User u = Fixtures.login();
        // Fixtures.address returns the server's own map, so later asserts see the app's edits. The
        // boolean makes the address the default.
        Map<String, Object> a = Fixtures.address(u, "李四", true);
        Host host = manage();
        host.clickText("李四");
        host.type("et_address_name", "王五");
        host.click("tv_save");
        assertEquals("修改成功", host.toast());
        assertEquals("王五", a.get("recipient"));
        // Only the name was retyped, so the town keeps the fixture's value.
        assertEquals("粤海街道", a.get("town"));
        assertTrue(host.texts().contains("王五"));
    }

    @Test
    public void setsDefaultAndDeletes() {
        User u = Fixtures.login();
        Map<String, Object> first = Fixtures.address(u, "李四", true);
        Map<String, Object> second = Fixtures.address(u, "王五", false);
        Host host = manage();
        // Tapping the link moves the default: the second address gets is_default 1 and the first
        // drops to 0.
        host.clickText("设为默认地址");
        assertEquals(1, second.get("is_default"));
        assertEquals(0, first.get("is_default"));

        // Delete icons come in list order. Removing the first leaves one address, the second one
        // created.
        host.all("iv_address_delete").get(0).performClick();
        host.settle();
        assertEquals(1, AccountRoutes.addresses(u).size());
        assertEquals("王五", AccountRoutes.addresses(u).get(0).get("recipient"));
        assertTrue(!host.texts().contains("李四"));

        host.all("iv_address_delete").get(0).performClick();
        host.settle();
        assertTrue(AccountRoutes.addresses(u).isEmpty());
        // Deleting the last address leaves the list empty, and the empty-state view must then be
        // shown.
        assertTrue(host.find("tv_address_none").isShown());
    }

    @Test
    public void travellerScreenOpensTheAddForm() {
        Fixtures.login();
        Host host = new Host();
        host.start(TravellerInfoManageActivity.class);
        host.click("tv_add_traveller");
        // The traveller screen's add button opens the same add/modify form used for addresses.
        assertTrue(host.current() instanceof AddressAddOrModifyActivity);
    }
}
