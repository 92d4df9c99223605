package com.nordetix.gifmaker.edit;

import com.nordetix.gifmaker.head.HeadSource;

/**
 * Maps image sources to the case numbers used when switching on them.
 */
class ImageSourceSwitchMap{
    /**
     * Case numbers start at 1, so a source left at 0 matches no case.
     */
    static final int[] imageSources = new int[HeadSource.values().length];

    static {
        // Each try is separate, so a missing constant leaves only its own slot unmapped.
        try {
            imageSources[HeadSource.ALBUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            imageSources[HeadSource.CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            imageSources[HeadSource.HISTORY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
