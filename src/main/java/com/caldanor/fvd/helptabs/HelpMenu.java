/*
 * A screen that runs the base activity's setup on creation and then sets the help layout as its
 * content.
 */
package com.caldanor.fvd.helptabs;

import android.os.Bundle;

import com.caldanor.fvd.R;
import com.caldanor.fvd.activity.BaseActivity;

/**
 * Shows the help text.
 */
public class HelpMenu extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
    }
}
