/*
 * Covers the settings screen and CacheUtil sizing. The main test seeds a 3072-byte cache file and
 * expects the size row to read 3.00KB. It then clicks rows by position (update check toast,
 * protocol page, about page), clears the cache through the confirm dialog until it reads 0B, and
 * logs out. Logging out finishes both settings and main and starts LoginActivity flagged exit. The
 * second test builds nested folders and checks byte totals and unit formatting.
 */
package com.melrerex.xxduba;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.helper.AllAppHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.AboutActivity;
import com.melrerex.xxduba.app.ui.activity.LoginActivity;
import com.melrerex.xxduba.app.ui.activity.SettingActivity;
import com.melrerex.xxduba.app.ui.activity.WebContentActivity;
import com.melrerex.xxduba.app.widget.cache.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 任务 9：设置（缓存大小与清除、检查更新、协议、关于、退出登录）；CacheUtil 的大小计算 */
public class SettingTest extends AppTestBase {

    /**
     * Creates dir and any parents, then writes size zero bytes, so the file length equals size
     * exactly.
     */
    private static void write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), new byte[size]);
    }

    @Test
    public void settingsClearCacheCheckUpdateAndLogout() throws IOException {
        login("set-code");
        boolean[] done = new boolean[1];
        // The callback sets done whether or not the call succeeded, and the screens are opened
        // only after it has run.
        AllAppHelper.allApp((ok, json) -> done[0] = true);
        waitFor(() -> done[0]);
        write(CacheUtil.obatainDefCacheDir(app()), "a.tmp", 3072);
        MainActivity main = start(MainActivity.class);
        SettingActivity set = start(SettingActivity.class);
        TextView cache = set.findViewById(R.id.set_clearcache_text_tv);
        // 3072 / 1024 = 3, shown with two decimals and a KB suffix.
        assertEquals("3.00KB", cache.getText().toString());
        assertEquals("v1.0.0", ((TextView) set.findViewById(R.id.set_checkupdate_text_tv)).getText().toString());
        // Rows are reached by index inside the grandparent of the cache label: 0 clear cache, 2
        // protocol, 3 about, 4 logout, so reordering the layout breaks these clicks.
        ViewGroup rows = (ViewGroup) cache.getParent().getParent();

        ((View) set.findViewById(R.id.set_checkupdate_text_tv).getParent()).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(2).performClick();
        Intent web = nextStarted();
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.docs.example/xiaoxiang/web/userProtocol/index.html", web.getStringExtra("url"));
        rows.getChildAt(3).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

        rows.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.native_ok).performClick();
        waitFor(() -> "0B".equals(cache.getText().toString()));
        assertEquals(0, CacheUtil.obtainCacheSize(app()));

        rows.getChildAt(4).performClick();
        waitFor(set::isFinishing);
        assertTrue(main.isFinishing());
        assertFalse(User.get().isLogin());
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("exit", false));
    }

    /** 缓存大小：各层子目录里的文件都算上，按 B/KB/MB 显示；没有缓存时点清除不弹框 */
    @Test
    public void cacheSizeSumsNestedFolders() throws IOException {
        File dir = CacheUtil.obatainDefCacheDir(app());
        assertEquals("0B", CacheUtil.obtainCacheSize2Str(app()));
        SettingActivity set = start(SettingActivity.class);
        ((View) set.findViewById(R.id.set_clearcache_text_tv).getParent()).performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());

        write(dir, "root.tmp", 100);
        write(new File(dir, "a"), "a.tmp", 262144);
        write(new File(dir, "a/b"), "b.tmp", 524288);
        // 100 + 262144 + 524288 = 786532 bytes, counted across all three folder levels.
        assertEquals(786532, CacheUtil.obtainCacheSize(app()));
        // 786532 / 1024 = 768.098..., rounded to 768.10KB.
        assertEquals("768.10KB", CacheUtil.obtainCacheSize2Str(app()));
        write(new File(dir, "a/b"), "c.tmp", 2 * 1048576);
        // Adding 2097152 bytes gives 2883684; divided by 1048576 that is 2.750..., shown as
        // 2.75MB.
        assertEquals("2.75MB", CacheUtil.obtainCacheSize2Str(app()));
    }
}
