package com.nordetix.gifmaker.edit;

import com.nordetix.gifmaker.source.TemplateSource;

/**
 * Maps resource types to the case numbers used when switching on them.
 */
class ExportTypeSwitchMap{
    /**
     * Sized from the enum at class load. Types left unmapped keep 0, which matches no case.
     */
    static final int[] resourceTypes = new int[TemplateSource.values().length];

    static {
        // Each entry has its own try, so a constant missing at runtime leaves only its own slot at
        // 0.
        try {
            resourceTypes[TemplateSource.EMBED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resourceTypes[TemplateSource.ZIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            resourceTypes[TemplateSource.APK_PLUGIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
