/*
 * Lazily created singleton offering two shortcuts that display a URL scaled to the view's exact
 * size. Both go through ImageLoaderHelper.displayWithOptionsAndListener, which switches the shared
 * loader to its default configuration before loading. Each call creates a new listener bound to
 * this instance. displayStretched shows a placeholder when loading starts through
 * DefaultLoadingListener. displayStretchedWithFallback uses PlaceholderLoadListener instead. The
 * option sets below share caching in memory and on disk, EXIF orientation handling and stretched
 * scaling, and differ only as noted.
 */
package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class StretchedImageLoader
{
    private static StretchedImageLoader instance;
    /**
     * EXACTLY_STRETCHED scales the decoded image to exactly the target size, enlarging it when
     * smaller. RGB_565 halves the memory per pixel compared with ARGB_8888.
     */
    private DisplayImageOptions stretchedOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                      .cacheOnDisk(true)
                                                      .considerExifParams(true)
                                                      .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                                      .bitmapConfig(Bitmap.Config.RGB_565)
                                                      .build();
    private DisplayImageOptions stretchedRgbOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                         .cacheOnDisk(true)
                                                         .considerExifParams(true)
                                                         .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                                         .bitmapConfig(Bitmap.Config.RGB_565)
                                                         .build();
    /**
     * The only set here without a bitmap config, so decoding uses the library's default.
     */
    private DisplayImageOptions stretchedDefaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                             .cacheOnDisk(true)
                                                             .considerExifParams(true)
                                                             .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                                             .build();
    private DisplayImageOptions stretchedCacheOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                           .cacheOnDisk(true)
                                                           .considerExifParams(true)
                                                           .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                                           .bitmapConfig(Bitmap.Config.RGB_565)
                                                           .build();
    /**
     * Settings match stretchedOptions; this object is used by displayStretchedWithFallback.
     */
    private DisplayImageOptions stretchedLoadOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                                                          .cacheOnDisk(true)
                                                          .considerExifParams(true)
                                                          .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                                                          .bitmapConfig(Bitmap.Config.RGB_565)
                                                          .build();

    private StretchedImageLoader()
    {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static StretchedImageLoader getInstance()
    {
        if (instance == null)
        {
            instance = new StretchedImageLoader();
        }
        return instance;
    }

    /**
     * Uses stretchedOptions with a new DefaultLoadingListener for each call.
     */
    public void displayStretched(String url, ImageView iv)
    {
        ImageLoaderHelper.getInstance().displayWithOptionsAndListener(url,
                                                                      iv,
                                                                      stretchedOptions,
                                                                      new DefaultLoadingListener(this));
    }

    /**
     * Uses stretchedLoadOptions with a new PlaceholderLoadListener for each call.
     */
    public void displayStretchedWithFallback(String url, ImageView iv)
    {
        ImageLoaderHelper.getInstance().displayWithOptionsAndListener(url,
                                                                      iv,
                                                                      stretchedLoadOptions,
                                                                      new PlaceholderLoadListener(this));
    }
}
