/*
 * Drives the version check run when MainActivity resumes, by editing the catalogue's "version" map
 * before a Host starts the screen. No update shows only the system notice, an optional update can
 * be closed, and a forced update downloads the package and starts the installer. A cut-short
 * download or missing storage ends with a toast instead. keepVersion copies the map and
 * restoreVersion writes it back in place, so one test's edits don't reach the next. The download
 * helpers poll because the download runs off the main thread.
 */
package com.privania.shoppingmall.home;

import android.content.Intent;
import android.os.Environment;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.utils.upgrade.VersionUpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The version check on resume of every ShoppingMallBaseActivity, the upgrade window and the download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class UpgradeTest {

    /**
     * The live map held by Store, edited in place so the app's next request sees the change.
     */
    private Map<String, Object> version;
    private Map<String, Object> saved;

    @Before
    @SuppressWarnings("unchecked")
    public void keepVersion() {
        VersionUpdateHelper.resetCancelFlag(); // a check earlier in this JVM may have ended with "no update"
        version = (Map<String, Object>) Store.cat().get("version");
        // A copy, because the tests mutate version itself.
        saved = new LinkedHashMap<>(version);
    }

    @After
    public void restoreVersion() {
        // Clearing and refilling keeps the very map object Store holds; putting a new map in the
        // field would not reach Store.
        version.clear();
        version.putAll(saved);
    }

    @Test
    public void noUpdateOnlyShowsTheSystemNotice() {
        // is_show 1 makes the notice appear even though no update is on offer.
        version.put("system", Store.map("desc", "今晚系统维护", "is_show", 1));
        Host host = new Host();
        host.start(MainActivity.class);
        String shown = host.texts();
        assertTrue(shown, shown.contains("系统公告") && shown.contains("今晚系统维护"));
        // describe() shows view ids in brackets, so the absence of the upgrade button means no
        // update window opened.
        assertFalse(shown, host.describe().contains("[tv_upgrade]"));
        host.clickText("已经知晓");
        assertFalse(host.texts().contains("系统公告"));
    }

    /** Starts the main screen with a forced update on offer and taps through to its download. */
    private Host downloadForcedUpdate(String storageState) {
        version.put("version", "9.9");
        version.put("is_update", 1);
        // The desc holds a literal backslash-n pair, and the window's text must read with a space
        // at that point.
        version.put("desc", "修复若干问题\\n体验更流畅");
        ShadowEnvironment.setExternalStorageState(storageState);
        Host host = new Host();
        host.start(MainActivity.class);
        String shown = host.describe();
        assertTrue(shown, shown.contains("修复若干问题 体验更流畅") && shown.contains("[tv_upgrade]"));
        assertFalse(shown, shown.contains("[iv_close]")); // a forced update can't be closed
        host.click("tv_upgrade");
        host.allow(); // storage, for the package
        host.clickText("继续下载"); // not on Wi-Fi
        return host;
    }

    /** Waits for the background download to end with the progress dialog closed, and returns the last toast. */
    private static String downloadEnded(Host host) throws InterruptedException {
        // Polls at most 50 times at 100 ms, about five seconds. Each pass settles the main looper
        // so the download's result can reach the UI, and the loop stops early once the progress
        // text is gone.
        for (int i = 0; i < 50 && host.texts().contains("正在下载更新"); i++) {
            Thread.sleep(100);
            host.settle();
        }
        assertFalse(host.texts(), host.texts().contains("正在下载更新"));
        return host.toast();
    }

    @Test
    public void forcedUpdateDownloadsThePackageAndInstallsIt() throws Exception {
        Host host = downloadForcedUpdate(Environment.MEDIA_MOUNTED);
        Intent install = null;
        // Same polling as downloadEnded. The last ACTION_VIEW intent found in host.outside is
        // taken as the install request.
        for (int i = 0; i < 50 && install == null; i++) { // the download runs in the background
            Thread.sleep(100);
            host.settle();
            for (Intent o : host.outside) {
                if (Intent.ACTION_VIEW.equals(o.getAction())) {
                    install = o;
                }
            }
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must hold exactly the bytes served for the url's path. It is read through
        // the path of the install intent's data uri.
        assertEquals("stand-in package /download/app.apk",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
        // Starting the installer is followed by the app killing its own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void downloadWithoutStorageSaysSo() throws Exception {
        Host host = downloadForcedUpdate(Environment.MEDIA_UNMOUNTED);
        assertEquals("检测到手机没有存储卡,请安装内存卡后再升级。", downloadEnded(host));
    }

    @Test
    public void downloadCutShortIsNotInstalled() throws Exception {
        // Port 0 lets the system pick a free loopback port, with a backlog of one.
        // try-with-resources closes the socket when the test ends.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread sender = new Thread(() -> {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    // Reads up to the blank line that ends the HTTP head, so the request is
                    // consumed before the reply is written.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // the request's head
                    }
                    // one chunk of the package, then the connection drops before the last chunk
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\n0123456789\r\n"
                            .getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            sender.start();
            // Points the download at this socket instead of the stub server.
            version.put("url", "http://127.0.0.1:" + server.getLocalPort() + "/download/app.apk");
            Host host = downloadForcedUpdate(Environment.MEDIA_MOUNTED);
            // A chunked body that stops before the zero-length last chunk must count as a failed
            // download.
            assertEquals("下载失败", downloadEnded(host));
            assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid())); // the installer's start kills the app
        }
    }

    @Test
    public void optionalUpdateCanBeClosed() {
        // is_update keeps its saved value, so the window offers a close button.
        version.put("version", "9.9");
        Host host = new Host();
        host.start(MainActivity.class);
        host.click("iv_close");
        assertFalse(host.describe().contains("[tv_upgrade]"));
    }
}
