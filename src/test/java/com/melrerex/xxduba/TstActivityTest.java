/*
 * Checks TstActivity's permission step. With READ_PHONE_STATE denied, it requests exactly that
 * permission and leaves BaseActivity.HAS_PERMISSION false until a granted result arrives. With
 * nothing denied, it requests nothing and sets the flag at once.
 */
package com.melrerex.xxduba;

import android.Manifest;
import android.content.pm.PackageManager;

import com.melrerex.xxduba.app.base.BaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 23：TstActivity 权限检查页 */
public class TstActivityTest extends AppTestBase {

    @Test
    public void missingPermissionIsRequestedAndGrantRecorded() {
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // HAS_PERMISSION is a static flag shared across tests, so each test resets it before
        // starting the activity.
        BaseActivity.HAS_PERMISSION = false;
        TstActivity tst = start(TstActivity.class);
        ShadowActivity.PermissionsRequest req = shadowOf(tst).getLastRequestedPermission();
        assertNotNull("应申请缺的权限", req);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, req.requestedPermissions);
        assertFalse(BaseActivity.HAS_PERMISSION);

        // Delivers the result by hand with the same request code and permissions, as the system
        // would after the user grants them.
        tst.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(BaseActivity.HAS_PERMISSION);
    }

    @Test
    public void grantedPermissionsRequestNothing() {
        BaseActivity.HAS_PERMISSION = false;
        TstActivity tst = start(TstActivity.class);
        assertNull(shadowOf(tst).getLastRequestedPermission());
        assertTrue(BaseActivity.HAS_PERMISSION);
    }
}
