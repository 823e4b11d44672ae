/*
 * Test screen that shows a layout and requests permissions on start, unless the shared
 * HAS_PERMISSION flag is already set.
 */
package com.melrerex.xxduba;

import com.melrerex.xxduba.app.base.BaseActivity;

public class TstActivity extends BaseActivity {
    
    @Override
    public int layoutResId() {
        return R.layout.zztst_activitiy;
    }
    
    @Override
    public void initView() {
        if (!HAS_PERMISSION) {
            checkSelfPermission();
        }
    }
    
    @Override
    public void initData() {
    }
}
