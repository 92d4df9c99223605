package com.nordetix.gifmaker.font;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.constants.AppConstants;
import com.nordetix.gifmaker.imagespick.MyApplication;

import java.io.File;

/**
 * Switches the one shared ImageLoader instance between a default configuration and a sticker
 * configuration. Each display method first applies the configuration it needs.
 */
public class ImageLoaderHelper {
    /**
     * Fallback options for the default-config display methods. They cache in memory and on disk,
     * subsample large images and decode to RGB_565, which uses 2 bytes per pixel instead of 4.
     */
    private static DisplayImageOptions cachedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageForEmptyUri(R.mipmap.image_fail).showImageOnFail(R.drawable.image_loading).showImageOnLoading(R.mipmap.image_fail).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Used for local files. Nothing is cached, and EXIF orientation is applied when decoding.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.image_loading).showImageOnLoading(R.mipmap.image_fail).showImageOnFail(R.drawable.image_loading).considerExifParams(true).build();
    private static DisplayImageOptions memoryCacheOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private static DisplayImageOptions transparentOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(android.R.color.transparent).showImageOnFail(android.R.color.transparent).build();
    /**
     * Each configuration is built once and reused on later switches, so switching back does not
     * rebuild it.
     */
    private ImageLoaderConfiguration defaultLoaderConfig = null;
    private ImageLoaderConfiguration stickerLoaderConfig = null;

    /**
     * Only meaningful once the loader is initialized. It starts as defaultConfig, so the first
     * sticker call finds an uninitialized loader and just initializes it.
     */
    private ConfigMode configMode = ConfigMode.defaultConfig;

    /**
     * Fallback options for the sticker-config methods. resetViewBeforeLoading(false) keeps the
     * view's current image until the new one arrives.
     */
    private DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).showImageOnLoading(R.drawable.default_swatch).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * The instance lives in SingletonHolder's static field and is created when that class first
     * loads.
     */
    public static synchronized ImageLoaderHelper getInstance() {
        return SingletonHolder.instance;
    }

    ImageLoaderHelper() {
        super();
    }

    public void displayImage(String url, ImageView imageView) {
        initDefaultLoader();
        ImageLoader.getInstance().displayImage(url, imageView, cachedOptions);
    }

    public void displayWithFallback(String imagePath, ImageView imageView,
            ImageSize targetSize, int defaultImgRes, int fallbackImgRes, View backgroundView) {
        initDefaultLoader();
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setTag(null);
            imageView.setImageResource(fallbackImgRes);
        } else {
            String imageUri = "file:///" + imagePath;
            imageView.setTag(imageUri);
            TaggedImageListener fl = new TaggedImageListener(this,imageView, backgroundView, defaultImgRes, fallbackImgRes);
            ImageLoader.getInstance().loadImage(imageUri, targetSize, defaultOptions, fl);
        }
    }

    /**
     * An empty path shows the loading drawable but leaves any old tag in place.
     */
    public void displaySimple(String imagePath, ImageView imageView) {
        initDefaultLoader();
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setImageResource(R.drawable.image_loading);
        } else {
            String imageUri = "file:///" + imagePath;
            imageView.setTag(imageUri);
            ImageLoader.getInstance().displayImage(imageUri, imageView, defaultOptions);
        }
    }

    /**
     * Switches to the sticker configuration; null options fall back to defaultDisplayOptions.
     */
    public void displayWithOptions(String url, ImageView imageView, DisplayImageOptions imageOptions) {
        initStickerLoader();
        DisplayImageOptions options = imageOptions == null ? defaultDisplayOptions : imageOptions;
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Switches to the default configuration; null options fall back to cachedOptions.
     * StretchedImageLoader goes through this method.
     */
    public void displayWithOptionsAndListener(String url, ImageView imageView,
            DisplayImageOptions options, ImageLoadingListener f) {
        initDefaultLoader();
        options = options == null ? cachedOptions : options;
        ImageLoader.getInstance().displayImage(url, imageView, options, f);
    }

    public void displayWithListener(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener f) {
        initStickerLoader();
        options = options == null ? defaultDisplayOptions : options;
        ImageLoader.getInstance().displayImage(url, imageView, options, f);
    }

    /**
     * Destroys and re-initializes the loader only when it is running the default configuration. If
     * it is already in sticker mode, nothing happens.
     */
    private void initStickerLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        boolean hasInited = imageLoader.isInited();
        if (hasInited && configMode == ConfigMode.defaultConfig) {
            // destroy() is needed before init() can take a different configuration.
            ImageLoader.getInstance().destroy();
            hasInited = false;
        }
        if (!hasInited) {
            File path = new File(AppConstants.stickerDir);
            // A failure here is only logged, and initialization continues with that folder as the
            // disk cache.
            if (!path.exists() && !path.mkdirs()) {
                Log.e("image loader", "cache disk error!");
            }
            if (stickerLoaderConfig == null) {
                // Sticker setup: weak memory cache with decode size capped at 200x200, disk copies
                // resized to at most 400x400, three worker threads, and hash-code file names.
                stickerLoaderConfig = new ImageLoaderConfiguration.Builder(MyApplication.getInstance()).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
                        .memoryCacheExtraOptions(200, 200).diskCache(new UnlimitedDiskCache(path)).diskCacheExtraOptions(400, 400, null).diskCacheFileCount(10000).diskCacheSize(1000000000).threadPoolSize(3)
                        .diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).threadPriority(4).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
            }
            imageLoader.init(stickerLoaderConfig);
            configMode = ConfigMode.stickerConfig;
        }
    }

    /**
     * Mirror of initStickerLoader. It switches back only from sticker mode and builds a
     * single-thread, FIFO configuration with MD5 file names.
     */
    private void initDefaultLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        boolean hasInited = imageLoader.isInited();
        if (hasInited && configMode == ConfigMode.stickerConfig) {
            ImageLoader.getInstance().destroy();
            hasInited = false;
        }
        if (!hasInited) {
            if (defaultLoaderConfig == null) {
                MyApplication context = MyApplication.getInstance();
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache()).threadPoolSize(1)
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO);

                // When storage is mounted, this is the same stickerDir folder the sticker
                // configuration uses, though file names come from a different generator.
                File cacheDir = getDiskCacheDir();
                if (cacheDir != null) {
                    builder.diskCache(new UnlimitedDiskCache(cacheDir));
                }
                defaultLoaderConfig = builder.build();
            }
            imageLoader.init(defaultLoaderConfig);
            configMode = ConfigMode.defaultConfig;
        }

    }

    /**
     * Returns null when external storage is not mounted, leaving the builder without an explicit
     * disk cache.
     */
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
     * Switches to the default configuration first, so the returned loader runs with it until
     * another method switches modes.
     */
    public ImageLoader getImageLoader() {
        initDefaultLoader();
        return ImageLoader.getInstance();
    }
}
