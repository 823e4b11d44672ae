/*
 * Loads the user's data, opens the info screen and compares its nickname and invite code with
 * User. The mobile and parent-code rows carry clickable spans whose clicks start
 * BindMobileActivity and BindFriendActivity.
 */
package com.melrerex.xxduba;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.melrerex.xxduba.app.http.CustomHttpReq;
import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.BindFriendActivity;
import com.melrerex.xxduba.app.ui.activity.UserInfoActivity;
import com.melrerex.xxduba.app.ui.activity.tixian.BindMobileActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 任务 10：用户信息页显示用户的资料，没绑的手机与师傅可点去绑定 */
public class UserInfoTest extends AppTestBase {

    private static String clickSpan(TextView v) {
        ((Spanned) v.getText()).getSpans(0, v.length(), ClickableSpan.class)[0].onClick(v);
        return v.getText().toString();
    }

    @Test
    public void userInfoShowsUserData() {
        login("info-code");
        boolean[] done = new boolean[1];
        // The callback only flags completion; waiting for it means User holds the fetched nickname
        // and invite code before the screen reads them.
        CustomHttpReq.myData(() -> done[0] = true);
        waitFor(() -> done[0]);
        UserInfoActivity info = start(UserInfoActivity.class);
        // A user created by this login gets a nickname beginning with 书友.
        assertTrue(User.get().getNickName().startsWith("书友"));
        assertEquals(User.get().getNickName(), ((TextView) info.findViewById(R.id.info_nickname)).getText().toString());
        assertEquals(User.get().getUserInviteCode(), ((TextView) info.findViewById(R.id.info_invitecode)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.msg).getVisibility());

        assertEquals("绑定手机号", clickSpan(info.findViewById(R.id.info_mobile)));
        assertEquals(BindMobileActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("绑定师傅领红包", clickSpan(info.findViewById(R.id.info_bind_parentcode)));
        assertEquals(BindFriendActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
