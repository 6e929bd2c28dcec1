/*
 * Checks the my-coupons screen in three ways. It reads the unused, used and expired counts for
 * each kind picked in the spinner. It checks paging of the unused list and redeeming a code. pick
 * sets the spinner position without animation and settles the host before anything is read. The
 * counts come from the coupons the stub server holds for the logged-in user, and the paging test
 * adds to that same list before the screen opens.
 */
package com.privania.shoppingmall.coupon;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MyCouponActivity;
import com.privania.shoppingmall.activity.RedeemedCouponActivity;
import com.privania.shoppingmall.activity.WebViewActivity;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.CouponRoutes;
import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MyCouponTest {

    private static void pick(Host host, int type) {
        ((Spinner) host.find("spinner")).setSelection(type, false);
        host.settle();
    }

    @Test
    public void tabsSplitEachKindIntoUnusedUsedExpired() {
        Fixtures.login();
        Host host = new Host();
        host.start(MyCouponActivity.class);
        // With the spinner at its first item, the fixtures give 4 unused, 1 used and 1 expired.
        assertEquals("4", host.text("text_unuse_num"));
        assertEquals("1", host.text("text_use_number"));
        assertEquals("1", host.text("text_outofdata_num"));
        assertTrue(host.texts().contains("全平台满100减10"));
        pick(host, 2); // cash coupons
        assertEquals("1", host.text("text_unuse_num"));
        assertTrue(host.texts().contains("10元现金券"));
        assertFalse(host.texts().contains("全平台满100减10"));
        pick(host, 1); // single-goods coupons: nothing used yet
        assertEquals("2", host.text("text_unuse_num"));
        assertEquals("0", host.text("text_use_number"));
        // With no used coupons of this kind, the used tab shows its empty text.
        assertTrue(host.texts().contains("没有已使用的集福优惠券哦！"));
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp") // five rows more than fill the list, so it can scroll to its end
    public void unusedListLoadsTheNextPage() {
        User u = Fixtures.login();
        List<Map<String, Object>> coupons = CouponRoutes.coupons(u);
        // Three more unused copies are added, matching the final check: a first page of 5 and two
        // more on the next.
        for (int i = 1; i <= 3; i++) {
            // Each copy of the first coupon gets a fresh id from Store.nextId and its own name. It
            // is appended to the list CouponRoutes.coupons returned, before the screen starts.
            Map<String, Object> c = new LinkedHashMap<>(coupons.get(0));
            c.put("id", String.valueOf(Store.nextId()));
            c.put("name", "加购券" + i);
            coupons.add(c);
        }
        Host host = new Host();
        host.start(MyCouponActivity.class);
        XRecyclerView list = host.find("id_Coupon_recyclerview");
        // firstPage is the row count right after the first load.
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        // After scrolling to the last row, an idle scroll state is reported to the list, as the
        // end of a user's scroll would.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        host.settle();
        assertEquals(firstPage + 2, list.getAdapter().getItemCount()); // 5 + the last 2 of 7
    }

    @Test
    public void redeemCodeGivesCouponWrongCodeFails() {
        User u = Fixtures.login();
        Host host = new Host();
        host.start(MyCouponActivity.class);
        host.click("id_Coupon_btn");
        assertTrue(host.current() instanceof RedeemedCouponActivity);
        host.type("et_print_invitation_code", "NOSUCH");
        host.click("id_Coupon_btn");
        // An unknown code gives the invalid-code toast.
        assertEquals("兑换码无效", host.toast());
        host.type("et_print_invitation_code", "QUAN2026A");
        host.click("id_Coupon_btn");
        boolean held = false;
        for (Map<String, Object> c : CouponRoutes.coupons(u)) {
            // |= keeps held true once any coupon carries the redeemed code.
            held |= "QUAN2026A".equals(c.get("code"));
        }
        assertTrue(held);
        // The success dialog's confirm opens a web view. Going back returns to the redeem screen,
        // where the same code is then refused as already used.
        host.clickText("确定");
        assertTrue(host.current() instanceof WebViewActivity);
        host.back();
        host.type("et_print_invitation_code", "QUAN2026A");
        host.click("id_Coupon_btn");
        assertEquals("该兑换码已使用", host.toast());
    }
}
