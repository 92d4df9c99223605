/*
 * Adapts a MaterialRippleLayout's ripple alpha to the Android Property API, so an animator can
 * read and write it through getRippleAlpha and setRippleAlpha. Both get and set act on the layout
 * passed in, not on owner.
 */
package com.nordetix.sticker.widget;

import android.util.Property;

/**
 * Property for controlling the ripple's alpha.
 */
class RippleAlphaProperty extends Property<MaterialRippleLayout, Integer> {
    /**
     * Material ripple layout.
     */
    final MaterialRippleLayout owner;

    RippleAlphaProperty(MaterialRippleLayout rippleLayout, Class<Integer> rClass, String r) {
        super(rClass, r);
        this.owner = rippleLayout;
    }

    @Override
    public Integer get(MaterialRippleLayout rl) {
        return rl.getRippleAlpha();
    }

    @Override
    public void set(MaterialRippleLayout rl, Integer value) {
        rl.setRippleAlpha(value);
    }
}
