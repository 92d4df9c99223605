/*
 * Hosts the font store as two pager tabs and keeps the two tab fragments in step. Tab fragments
 * are made on demand through createFragment, and are kept in the fragments array once something
 * passes them to setFragment or registerFragment. A download or a delete sets RESULT_OK and is
 * passed to the other tab, but only when that tab is already registered. Back is held while tab 0
 * reports a download in progress.
 */
package com.nordetix.gifmaker.sticker;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.adapter.StickerPageAdapter;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.FragmentInfo;
import com.nordetix.gifmaker.fragment.FontDownloadFragment;
import com.nordetix.gifmaker.fragment.RecentFontFragment;

import java.util.ArrayList;

/**
 * Font store: tab 0 downloads fonts from the font service, tab 1 lists the downloaded ones. The
 * result is RESULT_OK once a font was downloaded or deleted.
 */
public class FontActivity extends FragmentActivity implements StickerFragmentFactory {

    /**
     * Slot 0 holds the FontDownloadFragment and slot 1 the RecentFontFragment; the casts below
     * rely on this, and a slot stays null until it is registered.
     */
    private final Fragment[] fragments = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        ArrayList<FragmentInfo> pages = new ArrayList<FragmentInfo>();
        // Ids 0 and 1 match the positions that createFragment and the fragments slots use.
        pages.add(new FragmentInfo(0, getString(R.string.font_tab_download)));
        pages.add(new FragmentInfo(1, getString(R.string.font_tab_mine)));
        StickerPageAdapter adapter = new StickerPageAdapter(getSupportFragmentManager());
        adapter.setData(pages, this);
        ViewPager pager = (ViewPager) findViewById(R.id.font_pager);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.font_tabs)).setupWithViewPager(pager);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position but 0 gives the list of downloaded fonts.
        return position == 0 ? new FontDownloadFragment() : new RecentFontFragment();
    }

    public void setFragment(int position, Fragment fragment) {
        fragments[position] = fragment;
    }

    public void registerFragment(int position, Fragment fragment) {
        setFragment(position, fragment);
    }

    /**
     * The result is set first, so the caller learns of the change even when tab 1 was never
     * created.
     */
    public void onFontDownloaded(FontBean font) {
        setResult(RESULT_OK);
        if (fragments[1] != null) {
            ((RecentFontFragment) fragments[1]).addRecentFont(font);
        }
    }

    public void onFontDeleted(FontBean font) {
        setResult(RESULT_OK);
        if (fragments[0] != null) {
            ((FontDownloadFragment) fragments[0]).addFont(font);
        }
    }

    @Override
    public void onBackPressed() {
        FontDownloadFragment downloads = (FontDownloadFragment) fragments[0];
        // With a download running, the clear dialog is shown instead of closing; before tab 0 is
        // registered, back acts as usual.
        if (downloads != null && downloads.isDownloading()) {
            downloads.showClearDialog();
        } else {
            super.onBackPressed();
        }
    }
}
