/*
 * Hosts the two-pane main screen. onCreate fills the static fragments map with one new fragment
 * per menu label. It then adds MenuFragment to the menu pane and the 收件箱 entry to the content pane
 * in a single transaction. The map is public and static, so other classes can look up a content
 * page by its label. It is cleared first, so each new activity gets new fragment instances.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.DisplayMetrics;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.mail.FeedbackFragment;
import com.cyvavex.gdufmail.mail.MailListFragment;
import com.cyvavex.gdufmail.mail.InboxFragment;
import com.cyvavex.gdufmail.mail.MailWriteFragment;
import com.cyvavex.gdufmail.mail.MenuFragment;
import com.cyvavex.gdufmail.mail.PersonalInfoFragment;
import com.cyvavex.gdufmail.util.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：左边是菜单，右边是当前的内容页，初始为收件箱
 */
public class MainActivity extends FragmentActivity {

    // 菜单项对应的内容页
    public static Map<String, Fragment> fragments = new HashMap<>();

    private SlidingPaneLayout slidingPane;
    MenuFragment menuFragment;
    DisplayMetrics displayMetrics;
    // 菜单收起时缩小的幅度
    int panelOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        displayMetrics = getResources().getDisplayMetrics();
        // One twelfth of the screen height, e.g. 1920 pixels gives 160; integer division drops any
        // remainder.
        panelOffset = displayMetrics.heightPixels / 12;
        slidingPane = (SlidingPaneLayout) findViewById(R.id.slidingPane);
        slidingPane.setPanelSlideListener(new MainSlideListener(this));

        fragments.clear();
        fragments.put("收件箱", new InboxFragment());
        fragments.put("回收站", new MailListFragment());
        fragments.put("写邮件", new MailWriteFragment());
        fragments.put("反馈", new FeedbackFragment());
        fragments.put("个人信息", new PersonalInfoFragment());

        menuFragment = new MenuFragment();
        // The 收件箱 fragment must already be in the map here, so the puts have to run before this
        // transaction.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.panel_menu, menuFragment)
                .add(R.id.panel_content, fragments.get("收件箱"))
                .commit();
        ActivityTracker.track(this);
    }

    public SlidingPaneLayout getSlidingPane() {
        return slidingPane;
    }
}
