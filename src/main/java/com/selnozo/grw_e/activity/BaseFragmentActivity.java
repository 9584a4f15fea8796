package com.selnozo.grw_e.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host support fragments. The outer *FragmentActivity classes only give
 * their static fragments a namespace; MainBrowserActivity is the one that hosts them.
 */
public class BaseFragmentActivity extends FragmentActivity {

}
