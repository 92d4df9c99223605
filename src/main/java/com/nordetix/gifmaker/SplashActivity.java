/*
 * Full-screen splash screen that shows its layout and posts SplashStartRunnable to run after 4000
 * ms on a Handler tied to the UI thread. Back presses are swallowed. finishSplash reports
 * RESULT_OK and then finishes.
 */
package com.nordetix.gifmaker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class SplashActivity extends BaseActivity
{
  private Handler handler = new Handler();
  
  @Override
  @SuppressLint("NewApi")
protected void onCreate(Bundle savedInstanceState)
  {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    handler.postDelayed(new SplashStartRunnable(this), 4000L);
  }
  
  final void finishSplash()
  {
    setResult(RESULT_OK);
    finish();
  }
  
  @Override
  public void onBackPressed() {}
}
