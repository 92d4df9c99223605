/*
 * Shows one ad from an AdInfo in an inflated cell with a background image, an icon, a title, a
 * description and an action image, and can also fill an extra ImageView that the caller passes in.
 * bind stores the ad, that optional view and an analytics category, and then render picks a random
 * item. render starts loading the images with Universal Image Loader and gives the loaders and
 * click listeners this layout. notifyIfLoaded tells the AllLoadListener once the needed load flags
 * are set. onItemClick hands the package and download URL to AppIdProvider, logs an analytics
 * event and tells the same listener.
 */
package com.nordetix.gifmaker.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetix.apps.bean.AdInfo;
import com.nordetix.apps.bean.AdItem;
import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.AnalyticsUtils;
import com.nordetix.net.http.AppIdProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

/**
 * 壁纸里面的广告布局类
 */
public class WallPaperAdRelativeLayout extends RelativeLayout {

    private View contentView;

    private ImageView iconView;

    private ImageView imageView;

    private TextView titleView;

    private ImageView actionView;

    private TextView descView;

    /**
     * Optional caller-owned view from bind. When it is null, render skips the item image and
     * notifyIfLoaded stops waiting for iconLoaded.
     */
    private ImageView iconImage = null;

    private AllLoadListener loadListener = null;

    /**
     * Null until bind. render does nothing while it is null, and onItemClick expects it to be set.
     */
    AdInfo adInfo;

    String category;

    /**
     * Index of the item chosen by the current render, and the value passed to onAllLoadCompleted.
     */
    int adIndex;

    final Context context;

    public WallPaperAdRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The cell is inflated before initViews, which looks up its children, and is then added at
        // MATCH_PARENT so it fills this layout.
        contentView = View.inflate(context, R.layout.cell_view_video_ad, null);
        this.context = context;
        initViews();
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WallPaperAdRelativeLayout(Context context) {
        this(context, null);
    }

    public WallPaperAdRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 1);
    }

    private void initViews() {
        iconView = (ImageView) contentView.findViewById(R.id.ad_iv);
        imageView = (ImageView) contentView.findViewById(R.id.ad_bg);
        titleView = (TextView) contentView.findViewById(R.id.ad_title);
        actionView = (ImageView) contentView.findViewById(R.id.ad_install_button);
        descView = (TextView) contentView.findViewById(R.id.ad_des);
        AssetManager assets = getContext().getAssets();
        // Each construction reads two font files from the app's assets, one for the description
        // and one for the title.
        Typeface ads = Typeface.createFromAsset(assets, "fonts/native.ttf");
        descView.setTypeface(ads);
        Typeface fs = Typeface.createFromAsset(assets, "fonts/net.ttf");
        titleView.setTypeface(fs);
    }
    
    /**
     * Replaces whatever an earlier bind set and renders at once. A null iconImageView leaves out
     * the extra image.
     */
    public void bind(AdInfo adInfo, ImageView iconImageView, String category) {
        this.adInfo = adInfo;
        this.iconImage = iconImageView;
        this.category = category;
        render();
    }
    
    private void render() {
        // Cleared first so notifyIfLoaded waits for this bind's images and not an earlier one's.
        bannerLoaded = false;
        imageLoaded = false;
        iconLoaded = false;
        if (adInfo != null) {
            final String title = adInfo.getTitle();
            titleView.setText(title);
            String banner = adInfo.getBannerUrl();
            // Three items give 0, 1 or 2. An empty list gives 0, and the block below is then
            // skipped.
            adIndex = randomIndex(adInfo.getItems().size());
            // Images are cached in memory and on disk, so a repeat of the same URLs can finish
            // inside the displayImage call.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
            // With no items nothing is loaded and the views keep any click listeners set earlier.
            if (adInfo.getItems().size() > 0) {
                String url = ((AdItem) adInfo.getItems().get(adIndex)).getImageUrl();
                String cycle = ((AdItem) adInfo.getItems().get(adIndex)).getIconUrl();
                // The banner URL comes from the ad itself, while the item at adIndex supplies the
                // icon for iconView and the image for the caller's view.
                ImageLoader.getInstance().displayImage(banner, imageView, options, new BannerLoadListener(this, title));
                ImageLoader.getInstance().displayImage(cycle, iconView, options, new IconViewLoadListener(this));
                if (iconImage != null) {
                    ImageLoader.getInstance().displayImage(url, iconImage, options, new IconImageLoadListener(this));
                }
                imageView.setOnClickListener(new BannerClickListener(this, title));
                actionView.setOnClickListener(new ActionClickListener(this, title));
                iconView.setOnClickListener(new IconClickListener(this, title));
                titleView.setOnClickListener(new TitleClickListener(this, title));
                descView.setOnClickListener(new DescClickListener(this, title));
            }
        }
    }
    
    /**
     * The index picks which item's id goes into the event name, e.g. title Foo with item id 7 logs
     * Foo_7_click under the bound category.
     */
    final void onItemClick(String adTitle, int index) {
        Log.i("adlog", "wallpaper_click");
        AppIdProvider.handleClick(context, adInfo.getPackageName(), adInfo.getDownloadUrl());
        AnalyticsUtils.logEvent(context, category,
                adTitle + "_" + ((AdItem) adInfo.getItems().get(index)).getId() + "_click");
        if (loadListener != null) {
            loadListener.onItemClicked(index);
        }

    }

    /**
     * Load flags read by notifyIfLoaded. render resets them before loading.
     */
    boolean bannerLoaded = false;

    boolean imageLoaded = false;

    boolean iconLoaded = false;
    
    public int randomIndex(int size) {
        // A new Random is made on each call. A size of 0 or less returns 0 instead of reaching
        // nextInt, which would throw.
        return size > 0 ? new Random().nextInt(size) : 0;
    }
    
    /**
     * Notifies the listener once every image this layout shows has finished loading.
     */
    final void notifyIfLoaded() {
        if (loadListener != null && bannerLoaded && imageLoaded) {
            // Without an external view only two flags are needed. Nothing records a notification,
            // so each later call with the flags still set notifies again.
            if (iconImage == null) {
                loadListener.onAllLoadCompleted(adIndex);
            } else if (iconLoaded) {
                loadListener.onAllLoadCompleted(adIndex);
            }
        }
    }
    
    public void setOnAllLoadCompletedListener(AllLoadListener listener) {
        this.loadListener = listener;
        // images already in memory load during bind, before there is a listener to tell
        notifyIfLoaded();
    }
}
