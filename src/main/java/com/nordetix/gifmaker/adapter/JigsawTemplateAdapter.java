/*
 * Feeds BaseImageAdapter one entry per template id in the given list. Each preview drawable is
 * loaded from the plugin package through TemplateLoader.
 */
package com.nordetix.gifmaker.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.TemplateLoader;

import java.util.List;

/**
 * Previews of a jigsaw plugin's templates, drawn from the plugin package's preview_small_<id>.
 */
public class JigsawTemplateAdapter extends BaseImageAdapter {
    private final Activity activity;
    private final String pluginPackageName;
    private final List<Integer> templateIds;

    public JigsawTemplateAdapter(Activity activity, String pluginPackageName, List<Integer> templateIds) {
        super(activity);
        this.activity = activity;
        this.pluginPackageName = pluginPackageName;
        this.templateIds = templateIds;
    }

    public int getTemplateId(int position) {
        return templateIds.get(position);
    }

    @Override
    public int getCount() {
        return templateIds.size();
    }

    @Override
    public Object getItem(int position) {
        return templateIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the template id itself, not the position; for ids [3, 7], position 1
        // has id 7.
        return templateIds.get(position);
    }

    @Override
    public Drawable getItemDrawable(int position) {
        return TemplateLoader.loadPreviewDrawable(activity, pluginPackageName, getTemplateId(position));
    }

    @Override
    public int getItemIconResId(int position) {
        // The same icon resource is returned for every position.
        return R.drawable.pieceback;
    }
}
