package com.privania.shoppingmall.scenic;

import com.privania.shoppingmall.Fixtures;
import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.LMMIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ExploreTest {
    static android.view.View firstPriced(android.view.View v) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains("￥")) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View f = firstPriced(((android.view.ViewGroup) v).getChildAt(i)); if (f != null) return f; }
        return null;
    }

    @Test
    public void explore() throws Exception {
        Host host = new Host();
        Fixtures.login();
        host.start(LMMIndexActivity.class);
        System.out.println(host.describe());
        String[] steps = !new java.io.File("/tmp/scenic-steps.txt").exists() ? new String[0]
                : new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/scenic-steps.txt")), "UTF-8").split("\n");
        for (String line : steps) {
            if (line.trim().isEmpty()) continue;
            String[] st = line.split(" ", 3);
            System.out.println("> " + line);
            try {
                if (st[0].equals("text")) host.clickText(line.substring(5));
                else if (st[0].equals("click")) host.click(st[1]);
                else if (st[0].equals("type")) host.type(st[1], st[2]);
                else if (st[0].equals("back")) host.back();
                else if (st[0].equals("search")) host.search(st[1]);
                else if (st[0].equals("start")) host.start((Class) Class.forName("com.privania.shoppingmall.activity." + st[1]));
                else if (st[0].equals("wait")) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(st[1]))); host.settle(); }
                else if (st[0].equals("pickday")) { android.view.View c = firstPriced(host.find("rcv_calendar")); c.performClick(); host.settle(); }

                System.out.println("toast: " + host.toast());
                String d = host.describe(); System.out.println(d.substring(d.lastIndexOf("-- window DecorView")));
            } catch (Throwable t) {
                t.printStackTrace(System.out);
                break;
            }
        }
    }
}
