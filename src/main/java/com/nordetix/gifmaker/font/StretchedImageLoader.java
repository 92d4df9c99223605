package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.c.a.b.f_2;

/**
 * Displays images through ImageLoaderHelper's default configuration with EXACTLY_STRETCHED
 * scaling.
 */
public class StretchedImageLoader
{
    private static StretchedImageLoader instance;
    private com.c.a.b.d_2 stretchedOptions = new f_2().b(true)
                                                      .c(true)
                                                      .e(true)
                                                      .a(com.c.a.b.a.e.EXACTLY_STRETCHED)
                                                      .a(Bitmap.Config.RGB_565)
                                                      .a();
    private com.c.a.b.d_2 stretchedRgbOptions = new f_2().b(true)
                                                         .c(true)
                                                         .e(true)
                                                         .a(com.c.a.b.a.e.EXACTLY_STRETCHED)
                                                         .a(Bitmap.Config.RGB_565)
                                                         .a();
    /**
     * This is the only option set here without Bitmap.Config.RGB_565.
     */
    private com.c.a.b.d_2 stretchedDefaultOptions = new f_2().b(true)
                                                             .c(true)
                                                             .e(true)
                                                             .a(com.c.a.b.a.e.EXACTLY_STRETCHED)
                                                             .a();
    private com.c.a.b.d_2 stretchedCacheOptions = new f_2().b(true)
                                                           .c(true)
                                                           .e(true)
                                                           .a(com.c.a.b.a.e.EXACTLY_STRETCHED)
                                                           .a(Bitmap.Config.RGB_565)
                                                           .a();
    private com.c.a.b.d_2 stretchedLoadOptions = new f_2().b(true)
                                                          .c(true)
                                                          .e(true)
                                                          .a(com.c.a.b.a.e.EXACTLY_STRETCHED)
                                                          .a(Bitmap.Config.RGB_565)
                                                          .a();

    private StretchedImageLoader()
    {

    }

    public static StretchedImageLoader getInstance()
    {
        if (instance == null)
        {
            instance = new StretchedImageLoader();
        }
        return instance;
    }

    public void displayStretched(String url, ImageView iv)
    {
        // The options are non-null, so cachedOptions is never used. This call switches the shared
        // loader to the default configuration.
        ImageLoaderHelper.getInstance().displayWithOptionsAndListener(url,
                                                                      iv,
                                                                      stretchedOptions,
                                                                      new DefaultLoadingListener(this));
    }

    /**
     * stretchedLoadOptions matches stretchedOptions in every setting, so only the listener differs
     * from displayStretched.
     */
    public void displayStretchedWithFallback(String url, ImageView iv)
    {
        ImageLoaderHelper.getInstance().displayWithOptionsAndListener(url,
                                                                      iv,
                                                                      stretchedLoadOptions,
                                                                      new StretchedLoadingListener(this));
    }
}
