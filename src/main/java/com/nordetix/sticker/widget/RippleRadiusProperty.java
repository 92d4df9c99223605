/*
 * Adapts a MaterialRippleLayout's ripple radius to the Android Property API, so a float animator
 * can drive getRadius and setRadius. Both get and set act on the layout passed in, not on owner.
 */
package com.nordetix.sticker.widget;

import android.util.Property;

/**
 * Property for controlling the ripple's radius.
 */
class RippleRadiusProperty extends Property<MaterialRippleLayout, Float> {
    /**
     * Material ripple layout.
     */
    final MaterialRippleLayout owner;

    RippleRadiusProperty(MaterialRippleLayout rippleLayout, Class<Float> rClass, String r) {
        super(rClass, r);
        this.owner = rippleLayout;
    }

    @Override
    public Float get(MaterialRippleLayout rl) {
        return rl.getRadius();
    }

    @Override
    public void set(MaterialRippleLayout rl, Float value) {
        rl.setRadius(value);
    }
}
