/*
 * Logs in and waits for the AllApp data, then checks that User.exit() resets the login flag, uid,
 * nickname and AllApp data. It also checks that User.isMe() goes from true, with no activity
 * started, to false, with LoginActivity started.
 */
package com.melrerex.xxduba;

import com.melrerex.xxduba.app.helper.AllAppHelper;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 规则：User 存下的登录状态与数据、退出登录、isMe() 未登录时去登录页 */
public class UserTest extends AppTestBase {

    @Test
    public void exitClearsLoginAndDataThenIsMeSendsToLogin() {
        login("user-exit");
        AllAppHelper.allApp(null);
        // AllAppHelper.allApp fills User in the background, so the data must be present before
        // exit() can be shown to clear it.
        waitFor(() -> User.get().getAllApp() != null);
        start(TstActivity.class);
        assertTrue(User.isMe());
        assertNull(nextStarted());

        User.get().exit();
        assertFalse(User.get().isLogin());
        assertEquals("", User.get().getUid());
        assertEquals("", User.get().getNickName());
        assertNull(User.get().getAllApp());
        assertFalse(User.isMe());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
