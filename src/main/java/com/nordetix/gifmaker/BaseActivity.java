package com.nordetix.gifmaker;

import android.app.Activity;
import android.os.Bundle;

import com.nordetix.gifmaker.imagespick.MyApplication;

/**
 * Base of the framework-Activity screens (splash, template grid): registers each with the
 * application so that exitApp() closes it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ((MyApplication) getApplication()).removeActivity(this);
        super.onDestroy();
    }
}
