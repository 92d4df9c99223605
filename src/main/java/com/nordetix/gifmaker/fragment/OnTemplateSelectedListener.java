/*
 * Callback that StickerTemplateClickListener invokes with the template id of an unlocked, tapped
 * row.
 */
package com.nordetix.gifmaker.fragment;

public interface OnTemplateSelectedListener {

    public abstract void onTemplateSelected(int index);
}
