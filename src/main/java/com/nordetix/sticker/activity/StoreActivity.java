/*
 * Lists the sticker categories of one type in a ListView fed by a StickerListLoader obtained for
 * that type. onCreate registers this activity as the loader's listener, shows the spinner and
 * starts a load, and a pull-to-refresh starts another. Every result arrives in onListLoaded, which
 * hides the spinner, replaces the rows and raises the stored highest shown id. The listener stays
 * registered until onDestroy. A tapped row opens its category with the chosen item, and the menu
 * item opens the manager with the same type.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordetix.sticker.R;
import com.nordetix.sticker.loader.ListListener;
import com.nordetix.sticker.loader.StickerListLoader;
import com.nordetix.sticker.model.StickerFactory;
import com.nordetix.sticker.model.StickerItem;
import com.nordetix.sticker.prefs.PrefsBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker store: the categories of one type (extra "type": 0 backgrounds, 1 stickers) from
 * StickerListLoader. Seeing the list clears the store's "new" badge; a tap previews a category, the
 * menu opens the downloaded ones.
 */
public class StoreActivity extends Activity implements ListListener, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same key carries the type on to ManagerActivity from the menu.
     */
    public static final String EXTRA_TYPE = "type";

    private int type;
    private StickerListLoader loader;
    private final List<StickerItem> stickers = new ArrayList<>();
    private NewStickerCateAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);
        setTitle(R.string.com_nordetix_sticker_page_title_store);
        // Without the extra, type 1 is used.
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        adapter = new NewStickerCateAdapter(this, stickers);
        ListView listView = (ListView) findViewById(R.id.lv_sticker_cate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_store);
        refreshLayout.setOnRefreshListener(this);
        loader = StickerListLoader.getInstance(this, type);
        // Paired with removeListener in onDestroy, so the loader stops calling back into a
        // destroyed activity.
        loader.addListener(this);
        // setRefreshing(true) only shows the spinner and does not call onRefresh, so the first
        // load is started by hand on the next line.
        refreshLayout.setRefreshing(true);
        loader.load();
    }

    @Override
    public void onRefresh() {
        loader.load();
    }

    @Override
    public void onListLoaded(List<StickerItem> list) {
        refreshLayout.setRefreshing(false);
        // Clearing first makes every result replace the rows instead of appending to them.
        stickers.clear();
        adapter.addStickers(list);
        // For ids 3, 7 and 5, maxId ends at 7; an empty list leaves it at 0.
        int maxId = 0;
        for (StickerItem item : list) {
            maxId = Math.max(maxId, item.getStickerId());
        }
        PrefsBase prefs = StickerFactory.create(type);
        // The stored value only rises: with 9 stored and a new maximum of 7, nothing is written.
        if (maxId > prefs.getMaxShownId(this)) {
            prefs.setMaxShownId(this, maxId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CatePreviewActivity.class);
        // The item travels as an intent extra, so it goes through one of Intent's Parcelable or
        // Serializable overloads.
        intent.putExtra(CatePreviewActivity.EXTRA_STICKER, adapter.getSticker(position));
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected matches this id; SHOW_AS_ACTION_ALWAYS keeps the item in the
        // action bar rather than the overflow.
        menu.add(0, R.id.item_manager, 0, R.string.com_nordetix_sticker_page_title_manager)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_manager) {
            startActivity(new Intent(this, ManagerActivity.class).putExtra(EXTRA_TYPE, type));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        loader.removeListener(this);
        super.onDestroy();
    }
}
