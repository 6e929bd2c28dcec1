/*
 * Robolectric tests drive the app's launch and main tabs through the shared Host helper. Each
 * launch test starts SplashActivity, advances the paused main looper past the splash delay and
 * then checks which activity is current and what text it shows. The first-run test pages through a
 * four-page guide and taps its last page. The other tests mark the first entry as done beforehand.
 * Expected strings come from the stub server's catalogue and from the user that Fixtures.login
 * creates.
 */
package com.privania.shoppingmall.start;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.activity.SplashActivity;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix a 400 by 1400 dp screen, which decides how many home rows are laid out before
 * any scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class StartTest {

    private final Host host = new Host();

    private void splash() {
        host.start(SplashActivity.class);
        // idleFor moves the main looper's clock on by 2.1 s, so work the splash posts with a delay
        // up to that long runs; settle then lets whatever that started finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        host.settle();
    }

    @Test
    public void firstRunShowsGuideThenHomeFilledFromStandIn() {
        splash();
        ViewPager pager = host.find("dialog_guide");
        // Four pages mean three swipes from page 0 reach index 3, the last one, which is checked
        // below.
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            host.swipe("dialog_guide");
        }
        assertEquals(3, pager.getCurrentItem());
        // Only a tap on the last page is expected to leave the guide, open MainActivity and clear
        // the first-entry flag.
        host.tap("dialog_guide");
        assertTrue(host.current() instanceof MainActivity);
        assertFalse(SharedPreferencesUtils.isFristEntry());
        // banners (one dot each), function modules and hot shops of the stand-in's catalogue
        assertEquals(4, ((ViewGroup) host.find("ll_dot_group")).getChildCount());
        String home = host.texts();
        assertTrue(home, home.contains("全部商家") && home.contains("华宇数码旗舰店"));
        RecyclerView list = host.find("rcv_index_main");
        // Rows far below the screen are not bound, so their text is missing from texts() until the
        // list scrolls to the last item and settles.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        assertTrue(host.texts(), host.texts().contains("华宇 X10 智能手机 64G 黑色"));
    }

    @Test
    public void laterRunGoesStraightToMain() {
        SharedPreferencesUtils.setFristEntry();
        splash();
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.texts().contains("华宇数码旗舰店"));
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        SharedPreferencesUtils.setFristEntry();
        host.start(SplashActivity.class);
        // Back is pressed before the delay runs, so after idling no activity may be current: the
        // splash's delayed start must not open MainActivity once the splash has finished.
        host.back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        host.settle();
        assertNull(host.current());
    }

    @Test
    public void tabsShowTheUsersDataFromStandIn() {
        User u = Fixtures.login();
        // The cart line goes into the user's server state before MainActivity starts, so the tab
        // requests made after the clicks read it.
        List<Map<String, Object>> cart = new ArrayList<>();
        cart.add(Store.map("cart_id", 1, "goods_id", "104", "quantity", 1, "is_xuan", 1));
        u.state.put("cart", cart);
        host.start(MainActivity.class);
        host.click("rl_part_two");
        assertTrue(host.texts(), host.texts().contains("数码") && host.texts().contains("智能手机"));
        host.click("rl_part_three");
        assertTrue(host.texts(), host.texts().contains("华宇 Book 14 轻薄笔记本"));
        host.click("rl_part_four");
        assertEquals(u.mobile, host.text("tv_username"));
        // The account tab shows the fixture user's mobile number as the user name and the balance
        // with two decimals.
        assertEquals("1000.00", host.text("tv_account_balance"));
    }
}
