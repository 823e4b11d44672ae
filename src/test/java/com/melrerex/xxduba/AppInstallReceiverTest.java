/*
 * Checks that package added, replaced and removed broadcasts make the app fetch the share packages
 * again and store them on User. groupPkgAfter plants a marker value, hands the broadcast to the
 * manifest receiver directly and waits until the stored value changes. The stored name is
 * AES-encrypted, so it is decrypted before it is compared.
 */
package com.melrerex.xxduba;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.mvp.model.SharePkgModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import weiying.customlib.security.util.AesEncryptionUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 任务 22：装、卸、覆盖应用后重新取分享包 */
public class AppInstallReceiverTest extends AppTestBase {

    /** 包变化交给接收器后等分享包的回答，返回解密后的微信好友分享包名 */
    private String groupPkgAfter(String action, String pkg) {
        SharePkgModel old = new SharePkgModel();
        // The marker "旧" lets waitFor tell a fresh answer from the planted value.
        old.groupAppPkgName = "旧";
        User.get().setPkgs(old);
        // Robolectric 的 sendBroadcast 不把带 package: 数据的广播投给清单里的接收器：按清单找到它，像系统那样交给 onReceive
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        // Takes the first receiver the manifest matches for this intent and calls it as the system
        // would.
        shadowOf(app()).getReceiversForIntent(intent).get(0).onReceive(app(), intent);
        waitFor(() -> !"旧".equals(User.get().getPkgObj().groupAppPkgName));
        SharePkgModel p = User.get().getPkgObj();
        // An empty name means no share package, and only non-empty values are decrypted.
        return p.groupAppPkgName.isEmpty() ? "" : AesEncryptionUtil.decrypt(p.groupAppPkgName);
    }

    @Test
    public void packageChangesRefreshSharePackages() {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        PackageInfo share = new PackageInfo();
        share.packageName = "com.melrerex.xxduba.share2";
        // share2 is installed first, so ADDED and REPLACED both expect it back; after
        // deletePackage, REMOVED expects an empty name.
        pm.installPackage(share);
        assertEquals("com.melrerex.xxduba.share2", groupPkgAfter(Intent.ACTION_PACKAGE_ADDED, share.packageName));
        assertEquals("com.melrerex.xxduba.share2", groupPkgAfter(Intent.ACTION_PACKAGE_REPLACED, share.packageName));
        pm.deletePackage(share.packageName);
        assertEquals("", groupPkgAfter(Intent.ACTION_PACKAGE_REMOVED, share.packageName));
    }
}
