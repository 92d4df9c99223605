/*
 * Selects a template only when its row is unlocked and a listener exists; taps on locked rows are
 * ignored.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

import com.nordetix.gifmaker.utils.StickerTemplateUtils;

import it.sephiroth.android.library.widget.AdapterView;

class StickerTemplateClickListener implements AdapterView.OnItemClickListener {
    final StickerPluginFragment fragment;

    StickerTemplateClickListener(final StickerPluginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pluginPackageName = fragment.plugin.getPackageName();
        if (StickerTemplateUtils.isStickerUnlocked(fragment.context, pluginPackageName, position)) {
            if (null != fragment.listener) {
                // The listener receives the template id from the plugin array, not the row
                // position.
                fragment.listener.onTemplateSelected(fragment.adapter.getTemplateId(position));
            }
        }
    }
}
