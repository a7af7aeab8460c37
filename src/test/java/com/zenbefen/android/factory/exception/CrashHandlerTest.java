/*
 * Checks that the app has already installed CrashHandler as the default uncaught-exception
 * handler, and that handling a throwable writes exactly one log file under Variable.LOG_PATH
 * naming the exception's class and message. It also checks that PermissionUtil.checkPermission
 * follows what the application has been granted.
 */
package com.zenbefen.android.factory.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsWrittenToTheCrashLog() throws Exception {
        // The log is written to external storage, so the storage is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Nothing in this test installs the handler; it has to be in place from application start.
        assertTrue(handler instanceof CrashHandler);

        // The handler is called directly instead of throwing, so the test thread keeps running.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("tab bar broke"));

        File[] logs = new File(Variable.LOG_PATH).listFiles();
        // Exactly one file is expected, so the log directory must start empty.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("IllegalStateException: tab bar broke"));
    }

    @Test
    public void permissionChecksFollowWhatIsGranted() {
        String[] camera = {Manifest.permission.CAMERA};
        // Robolectric grants no runtime permission by default, so the camera check starts out
        // false.
        assertFalse(PermissionUtil.checkPermission(camera));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtil.checkPermission(camera));
    }
}
