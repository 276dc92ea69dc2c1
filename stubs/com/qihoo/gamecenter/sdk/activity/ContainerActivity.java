package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/** Stand-in for the 360 sign-in SDK's screen: an empty Activity. */
public class ContainerActivity extends Activity {
}
