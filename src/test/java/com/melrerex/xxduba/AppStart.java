/*
 * Launches the app as a launcher would and follows each started activity until MainActivity,
 * printing every page's visible texts. It then waits for fragments, prints HomeFragment's texts
 * and prints the latest dialog if it is showing. Beyond waitFor's timeout checks it asserts
 * nothing; its output is the printed trace.
 */
package com.melrerex.xxduba;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrerex.xxduba.app.MainActivity;
import com.melrerex.xxduba.app.ui.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动应用（README 的启动命令）：像桌面启动器那样打开应用的启动页，让它一路走到首页，
 * 打印到达的每个页面和它显示的文字。后端替身在本机回环上，xxduba.server 指向它。
 */
public class AppStart extends AppTestBase {

    @Test
    public void launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity current = open(intent);
        while (!(current instanceof MainActivity)) {
            // A one-element array lets the lambda keep the intent it took, since captured locals
            // must be effectively final.
            final Intent[] next = new Intent[1];
            // Each step waits up to waitFor's 10 seconds for the current page to start the next
            // one; an intent with no component would throw in open.
            waitFor(() -> (next[0] = nextStarted()) != null);
            current = open(next[0]);
        }
        FragmentActivity main = (FragmentActivity) current;
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.getView() != null) {
                System.out.println("  片段: " + f.getClass().getSimpleName() + " " + texts(f.getView()));
            }
        }
        // Also ends when the main page is finishing, so a run without any dialog does not hang.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || main.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; it is printed only while still showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  弹窗: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private Activity open(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        // Loads the activity class named in the intent and checks it is an Activity.
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        Activity a = start(cls, intent);
        System.out.println("页面: " + cls.getSimpleName() + " " + texts(a.getWindow().getDecorView()));
        return a;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that isn't VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Empty TextViews are left out; texts come in depth-first child order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
