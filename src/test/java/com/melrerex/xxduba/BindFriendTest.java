package com.melrerex.xxduba;

import android.widget.EditText;

import com.melrerex.xxduba.app.http.User;
import com.melrerex.xxduba.app.ui.activity.BindFriendActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 任务 18：填别人的邀请码绑定师傅（goInvite） */
public class BindFriendTest extends JobTestBase {

    @Test
    public void bindMasterShowsMoneyAndOnlyOnce() {
        String master = user("friend-master").get("invite_code").getAsString();
        login("friend-app");
        BindFriendActivity act = start(BindFriendActivity.class);
        submit(act, master);
        // The result text arrives after the network reply, so the test waits for it.
        waitFor(() -> text(act, R.id.bind_friend_result).equals("绑定成功，获得0.30元奖励"));
        assertEquals(master, User.get().getUserPinviteCode());

        submit(act, user("friend-other").get("invite_code").getAsString());
        waitFor(() -> text(act, R.id.bind_friend_result).equals("你已绑定过师傅，不能重复绑定"));
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() {
        login("friend-none");
        BindFriendActivity act = start(BindFriendActivity.class);
        submit(act, "");
        // The toast is checked without waitFor, so the empty code must be rejected at once, before
        // any request.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        submit(act, "ZZZZZZZZ");
        waitFor(() -> text(act, R.id.bind_friend_result).equals("邀请码不存在"));
    }

    /**
     * Fills the code field and taps submit.
     */
    private static void submit(BindFriendActivity act, String code) {
        ((EditText) act.findViewById(R.id.bind_friend_et)).setText(code);
        act.findViewById(R.id.bind_friend_submit).performClick();
    }
}
