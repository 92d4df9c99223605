/*
 * Singleton that shows images in ImageView widgets through ImageLoaderHelper, picking a prebuilt
 * option set and listener for each kind of image. displayImage pairs stickerOptions with a
 * PlaceholderImageListener, and displayFontImage pairs fontOptions with a FallbackImageListener.
 */
package com.nordetix.gifmaker.sticker.text;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.c.a.b.a.e;
import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.nordetix.gifmaker.font.ImageLoaderHelper;

public class StickerImageLoader {
    private static StickerImageLoader instance;

    /**
     * All five option sets come from the same builder chain ending in a(); plainOptions alone
     * omits the Bitmap.Config.RGB_565 call, so it keeps whatever config the builder has by
     * default.
     */
    private d_2 stickerOptions = new f_2()
            .b(true)
            .c(true)
            .e(true)
            .a(e.EXACTLY_STRETCHED)
            .a(Bitmap.Config.RGB_565)
            .a();

    private d_2 thumbnailOptions = new f_2()
            .b(true)
            .c(true)
            .e(true)
            .a(e.EXACTLY_STRETCHED)
            .a(Bitmap.Config.RGB_565)
            .a();

    private d_2 plainOptions = new f_2()
            .b(true)
            .c(true)
            .e(true)
            .a(e.EXACTLY_STRETCHED)
            .a();

    private d_2 previewOptions = new f_2()
            .b(true)
            .c(true)
            .e(true)
            .a(e.EXACTLY_STRETCHED)
            .a(Bitmap.Config.RGB_565)
            .a();

    private d_2 fontOptions = new f_2()
            .b(true)
            .c(true)
            .e(true)
            .a(e.EXACTLY_STRETCHED)
            .a(Bitmap.Config.RGB_565)
            .a();

    private StickerImageLoader() {

    }

    public static StickerImageLoader getInstance() {
        if (instance == null) {
            instance = new StickerImageLoader();
        }
        return instance;
    }

    /**
     * A new listener is made on each call; it holds only a reference to this loader.
     */
    public void displayImage(String url, ImageView imageView) {
        ImageLoaderHelper.getInstance().displayImage(url, imageView, stickerOptions, new PlaceholderImageListener(this));
    }

    public void displayFontImage(String url, ImageView imageView) {
        ImageLoaderHelper.getInstance().displayImage(url, imageView, fontOptions, new FallbackImageListener(this));
    }
}
