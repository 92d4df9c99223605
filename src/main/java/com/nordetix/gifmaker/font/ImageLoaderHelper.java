package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.imagespick.MyApplication;

import java.io.File;

/**
 * Switches the one shared g_2 instance between a default configuration and a sticker
 * configuration. Each display method first applies the configuration it needs.
 */
public class ImageLoaderHelper {
    private static com.c.a.b.d_2 cachedOptions = new f_2().b(true).c(true).a(com.c.a.b.a.e.IN_SAMPLE_INT).b(2131624044)
            .c(2130837923).a(2131624044).a(Bitmap.Config.RGB_565).a();
    public static com.c.a.b.d_2 defaultOptions = new f_2().b(false).c(false).a(com.c.a.b.a.e.IN_SAMPLE_INT)
            .a(Bitmap.Config.RGB_565).b(2130837923).a(2131624044).c(2130837923).e(true).a();
    private static com.c.a.b.d_2 memoryCacheOptions = new f_2().b(true).c(true).a(Bitmap.Config.RGB_565).a();
    private static com.c.a.b.d_2 transparentOptions = new f_2().b(true).a(Bitmap.Config.RGB_565)
            .a(android.R.color.transparent).c(android.R.color.transparent).a();
    private com.c.a.b.h defaultLoaderConfig = null;
    private com.c.a.b.h stickerLoaderConfig = null;

    /**
     * Records which configuration was applied last, so the init methods know when to switch.
     */
    private ConfigMode configMode = ConfigMode.defaultConfig;

    private com.c.a.b.d_2 defaultDisplayOptions = new f_2().a(false).b(true).c(true).e(false)
            .a(R.drawable.default_swatch).a(Bitmap.Config.RGB_565).a();

    public static synchronized ImageLoaderHelper getInstance() {
        return SingletonHolder.instance;
    }

    ImageLoaderHelper() {
        super();
    }

    public void displayImage(String url, ImageView imageView) {
        initDefaultLoader();
        g_2.a().a(url, imageView, cachedOptions);
    }

    public void displayWithFallback(String imagePath, ImageView imageView,
            com.c.a.b.a.f targetSize, int defaultImgRes, int fallbackImgRes, View backgroundView) {
        initDefaultLoader();
        // An empty or null path shows the fallback image without starting a load.
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setImageResource(fallbackImgRes);
        } else {
            String imageUri = "file:///" + imagePath;
            // The tag holds the requested uri. TaggedImageListener touches the view only while the
            // tag still matches, so a reused view ignores late results for an older uri.
            imageView.setTag(imageUri);
            TaggedImageListener fl = new TaggedImageListener(this,imageView, backgroundView, defaultImgRes, fallbackImgRes);
            g_2.a().a(imageUri, targetSize, defaultOptions, fl);
        }
    }

    public void displaySimple(String imagePath, ImageView imageView) {
        initDefaultLoader();
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setImageResource(2130837923);
        } else {
            String imageUri = "file:///" + imagePath;
            imageView.setTag(imageUri);
            g_2.a().a(imageUri, imageView, defaultOptions);
        }
    }

    public void displayWithOptions(String url, ImageView imageView, com.c.a.b.d_2 imageOptions) {
        initStickerLoader();
        // Null options fall back to defaultDisplayOptions here. The default-configuration variant
        // falls back to cachedOptions instead.
        com.c.a.b.d_2 options = imageOptions == null ? defaultDisplayOptions : imageOptions;
        g_2.a().a(url, imageView, options);
    }

    public void displayWithOptionsAndListener(String url, ImageView imageView,
            com.c.a.b.d_2 options, com.c.a.b.f.a_2 f) {
        initDefaultLoader();
        options = options == null ? cachedOptions : options;
        g_2.a().a(url, imageView, options, f);
    }

    public void displayWithListener(String url, ImageView imageView, com.c.a.b.d_2 options, com.c.a.b.f.a_2 f) {
        initStickerLoader();
        options = options == null ? defaultDisplayOptions : options;
        g_2.a().a(url, imageView, options, f);
    }

    private void initStickerLoader() {
        g_2 imageLoader = g_2.a();
        boolean hasInited = imageLoader.b();
        // If b() is true and the default configuration was last applied, g() is called and the
        // sticker configuration is applied instead.
        if (hasInited && configMode == ConfigMode.defaultConfig) {
            g_2.a().g();
            hasInited = false;
        }
        if (!hasInited) {
            File path = new File(AppConstants.stickerDir);
            // A failed mkdirs is only logged. The configuration is still built with this path.
            if (!path.exists() && !path.mkdirs()) {
                Log.e("image loader", "cache disk error!");
            }
            // Built once, then reused on every later switch back.
            if (stickerLoaderConfig == null) {
                stickerLoaderConfig = new com.c.a.b.j(MyApplication.getInstance()).a().a(new com.c.a.a.b.a.c_2())
                        .a(200, 200).a(new com.c.a.a.a.a.b_2(path)).a(400, 400, null).e(10000).c(1000000000).a(3)
                        .a(new com.c.a.a.a.b.b_2()).b(4).a(com.c.a.b.d_2.t()).b();
            }
            imageLoader.a(stickerLoaderConfig);
            configMode = ConfigMode.stickerConfig;
        }
    }

    private void initDefaultLoader() {
        g_2 imageLoader = g_2.a();
        boolean hasInited = imageLoader.b();
        if (hasInited && configMode == ConfigMode.stickerConfig) {
            g_2.a().g();
            hasInited = false;
        }
        if (!hasInited) {
            if (defaultLoaderConfig == null) {
                MyApplication context = MyApplication.getInstance();
                com.c.a.b.j builder = new com.c.a.b.j(context).b(3).a().a(new com.c.a.a.b.a.c_2()).a(1)
                        .a(new com.c.a.a.a.b.c_2()).a(com.c.a.b.a.h.FIFO);

                File cacheDir = getDiskCacheDir();
                // Without mounted external storage, no disk-cache directory is set on the builder.
                if (cacheDir != null) {
                    builder.a(new com.c.a.a.a.a.b_2(cacheDir));
                }
                defaultLoaderConfig = builder.b();
            }
            imageLoader.a(defaultLoaderConfig);
            configMode = ConfigMode.defaultConfig;
        }

    }

    private File getDiskCacheDir() {
        File cacheDir = null;
        boolean canUseExtAStorage = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (canUseExtAStorage) {
            cacheDir = new File(AppConstants.stickerDir);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }

    /**
     * Applies the default configuration first, so the returned instance is always in that mode.
     */
    public g_2 getImageLoader() {
        initDefaultLoader();
        return g_2.a();
    }
}
