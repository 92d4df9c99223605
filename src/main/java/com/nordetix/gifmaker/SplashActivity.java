package com.nordetix.gifmaker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

/**
 * Splash screen closed by SplashStartRunnable 4000 ms after creation.
 */
public class SplashActivity extends BaseActivity
{
  private Handler handler = new Handler();
  
  @Override
  @SuppressLint("NewApi")
protected void onCreate(Bundle savedInstanceState)
  {
    getWindow().setFlags(1024, 1024);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    handler.postDelayed(new SplashStartRunnable(this), 4000L);
  }
  
  final void finishSplash()
  {
    setResult(-1);
    finish();
  }
  
  /**
   * Back is ignored, so the splash ends only through finishSplash.
   */
  @Override
  public void onBackPressed() {}
}
