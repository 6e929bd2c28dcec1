package com.privania.shoppingmall;

import android.app.Activity;
import android.os.Looper;

import com.privania.shoppingmall.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README: mvn -Pstart test -Dsteps=FILE): starts the backend stand-in and the launcher
 * activity under Robolectric, then takes the typed steps of FILE, one a line:
 * start NAME | allow | photo | click ID | text SHOWN_TEXT | type ID TEXT | search ID | swipe ID [up|down] | tap ID | back | wait MS | screen | png FILE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        // as on a device, the shared storage is there (photos and downloads are saved to it)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Host host = new Host();
        host.start(SplashActivity.class);
        System.out.println(host.describe());
        String file = System.getProperty("steps");
        // read a line at a time, so that steps can be typed into a named pipe while the program runs
        java.io.BufferedReader steps = new java.io.BufferedReader(file == null ? new java.io.StringReader("")
                : Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8));
        int reported = 0;
        for (String line; (line = steps.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] p = line.split(" ", 3);
            try {
                switch (p[0]) {
                    case "start":
                        host.start(Class.forName("com.privania.shoppingmall.activity." + p[1])
                                .asSubclass(Activity.class));
                        break;
                    case "click":
                        host.click(p[1]);
                        break;
                    case "text":
                        host.clickText(line.substring(5));
                        break;
                    case "type":
                        host.type(p[1], p.length > 2 ? p[2] : "");
                        break;
                    case "search":
                        host.search(p[1]);
                        break;
                    case "swipe":
                        host.swipe(p[1], p.length > 2 ? p[2] : "");
                        break;
                    case "tap":
                        host.tap(p[1]);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1])));
                        host.settle();
                        break;
                    case "screen":
                        System.out.println(host.describe());
                        break;
                    case "allow":
                        host.allow();
                        break;
                    case "photo":
                        host.answerWithPhoto();
                        break;
                    case "png":
                        host.png(p[1]);
                        break;
                    default:
                        System.out.println("unknown step");
                }
            } catch (RuntimeException | AssertionError e) {
                System.out.println("step failed: " + e);
                StackTraceElement[] trace = e.getStackTrace();
                for (int i = 0; i < Math.min(6, trace.length); i++) {
                    System.out.println("    at " + trace[i]);
                }
            }
            for (; reported < host.outside.size(); reported++) {
                System.out.println("to another app: " + host.outside.get(reported));
            }
            String toast = host.toast();
            if (toast != null) {
                System.out.println("toast: " + toast);
            }
        }
    }
}
