/*
 * Covers app-wide jobs that belong to no single screen. A dropped IM link is written to the day's
 * support log, log files of earlier days are uploaded and removed when the log helper starts, and
 * an expired session on any API call leads through the re-login dialog to the sign-in screen. Each
 * test signs a user in and serves canned replies through LocalApi; the first test also runs a
 * loopback socket that plays the IM server.
 */
package com.tordavia.android.activities.common;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.tordavia.android.activities.chat.pim.IMChatController;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.IMServer;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.UserInforUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;

/** App-wide receiver: network changes for IM end up in the app's support log. */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    /**
     * Reads the whole file as UTF-8. A missing file or a read error yields an empty string, so a
     * poll that runs before the log is written returns false instead of throwing.
     */
    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    @Test
    public void imNetworkChangeIsWrittenToTheSupportLog() throws Exception {
        // Port 0 lets the system pick a free port, backlog 1 admits one pending link, and binding
        // to loopback keeps the fake IM server local. Its address and port are then written into
        // the signed-in user's IM server list.
        try (LocalApi api = new LocalApi(); ServerSocket im = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            LoginRsp.LoginResult login = SignedIn.user();
            IMServer address = new Gson().fromJson("{\"host\":\"" + im.getInetAddress().getHostAddress() + "\",\"port\":\""
                    + im.getLocalPort() + "\",\"ssl\":0}", IMServer.class);
            login.setImservers(Collections.singletonList(address));
            UserInforUtils.updateLoginResult(login);
            // as HomePresenter.initParam starts it on every app start
            LogcatStorageHelper helper = LogcatStorageHelper.getInstance(RuntimeEnvironment.getApplication(), "app/uploadlog", "app/uploadtoken");
            helper.start();
            // the IM server takes the login, then the link drops once the app has its answer
            java.util.concurrent.CountDownLatch connected = new java.util.concurrent.CountDownLatch(1);
            // Plays the IM server: it reads the app's one login line and answers with code 0. It
            // then holds the socket until the main thread has checked the connection, waiting at
            // most 10 s. Leaving the try closes the socket, and that close is the drop the log
            // must record.
            Thread answer = new Thread(() -> {
                try (Socket link = im.accept()) {
                    new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    link.getOutputStream().write("{\"t\":\"login\",\"code\":0}\n".getBytes(StandardCharsets.UTF_8));
                    link.getOutputStream().flush();
                    connected.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (java.io.IOException | InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            });
            answer.start();
            try {
                assertTrue(IMChatController.getInstance().connection());
                // Releasing the latch lets the server thread close the link.
                connected.countDown();

                File today = helper.getLogFile(new Date());
                assertTrue(LocalApi.await(() -> read(today).contains("[IM] networkChange reConnect")));
            } finally {
                // The controller is a shared instance, so it is disconnected even after a failed
                // assertion, keeping it from reconnecting into later tests.
                IMChatController.getInstance().disconnection();
            }
        }
    }

    @Test
    public void logOfAnEarlierDayIsUploadedWhenTheAppStarts() throws Exception {
        try (LocalApi api = new LocalApi()) {
            SignedIn.user();
            api.reply("app/uploadtoken", "{\"result\":[{\"key\":\"applog/100/yesterday.log\",\"token\":\"up-token-1\"}]}")
                    .reply("app/uploadlog", "{\"result\":\"success\"}");
            LogcatStorageHelper helper = LogcatStorageHelper.getInstance(RuntimeEnvironment.getApplication(), "app/uploadlog", "app/uploadtoken");
            // started by an earlier test's app start
            helper.stop();
            // 24 * 3600 * 1000 ms is one day, so this is yesterday's log path. mkdirs creates the
            // log folder in case nothing has been written yet.
            File yesterday = helper.getLogFile(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
            yesterday.getParentFile().mkdirs();
            Files.write(yesterday.toPath(), "08:00:00.000 [PIM] connect result: 0\n".getBytes(StandardCharsets.UTF_8));
            // as HomePresenter.initParam starts it on every app start
            helper.start();

            // The token request names its type as log. The token up-token-1 from its reply must
            // then travel with the file's content in the upload, and the file is deleted once the
            // upload succeeds.
            assertTrue(api.request("app/uploadtoken").contains("type=log"));
            String upload = api.request("app/uploadlog");
            assertTrue(upload, upload.contains("up-token-1") && upload.contains("[PIM] connect result: 0"));
            assertTrue(LocalApi.await(() -> !yesterday.exists()));
        }
    }

    @Test
    public void expiredSessionOnAnyRequestLeadsThroughReLoginToSignIn() throws Exception {
        try (LocalApi api = new LocalApi()) {
            com.tordavia.android.testing.SignedIn.user();
            // Error code 5 with its msg is the expired-session answer to the block-list request
            // that the screen makes on setup.
            api.reply("post/blockusers", "{\"error\":{\"code\":5,\"msg\":\"Session expired\"}}");
            org.robolectric.Robolectric.buildActivity(com.tordavia.android.activities.setting.ShieldPersonsListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.tordavia.android.activities.setting.ShieldPersonsListActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_SHIELD_TYPE", 3)).setup();
            Intent[] relogin = new Intent[1];
            // Each poll drains every started activity and keeps the re-login one. Other screens
            // can start before it, and it may only appear after the reply arrives.
            assertTrue(LocalApi.await(() -> {
                for (Intent next; (next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (next.getComponent().getClassName().equals(ReLoginDialogActivity.class.getName())) {
                        relogin[0] = next;
                    }
                }
                return relogin[0] != null;
            }));
            org.junit.Assert.assertEquals("Session expired", relogin[0].getStringExtra("Error_message"));

            ReLoginDialogActivity dialog = org.robolectric.Robolectric.buildActivity(ReLoginDialogActivity.class, relogin[0]).setup().get();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work posted by the button click, so the cleared session id and the started
            // login screen can be checked afterwards.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

            org.junit.Assert.assertEquals("", com.tordavia.android.utils.CommonUtils.getSysMap(dialog, "SHARED_SESSION_ID"));
            Intent login = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            org.junit.Assert.assertEquals(com.tordavia.android.activities.registe.NormalLoginActivity.class.getName(), login.getComponent().getClassName());
        }
    }
}
