/*
 * Serializable holder for a sticker resource that pairs an optional JigsawLayout plugin and
 * StickerPluginTemplate with an unzip path, a title and a source. The unzip path and source
 * setters push their value down to whichever of the two objects is present. The plugin and
 * template must therefore be set first for those values to reach them.
 */
package com.nordetix.gifmaker.source;

import com.nordetix.gifmaker.bean.StickerPluginTemplate;
import com.nordetix.gifmaker.shapejigsaw.model.JigsawLayout;

import java.io.Serializable;

public class StickerResource implements Serializable {
    private JigsawLayout plugin;
    private StickerPluginTemplate template;

    /**
     * Also sets the plugin's preview path and the template's unzip path, skipping either one when
     * it is null.
     */
    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
        if (plugin != null) {
            plugin.setPreviewPath(unzipPath);
        }
        if (template != null) {
            template.setUnZipPath(unzipPath);
        }
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    private String unzipPath;
    private String title;
    /**
     * EMBED until setTemplateSource is called.
     */
    private TemplateSource source = TemplateSource.EMBED;

    public void setTitle(String title) {
        this.title = title;
    }

    public StickerPluginTemplate getTemplate() {
        return template;
    }

    public void setTemplate(StickerPluginTemplate template) {
        this.template = template;
    }

    public JigsawLayout getPlugin() {
        return plugin;
    }

    public void setPlugin(JigsawLayout plugin) {
        this.plugin = plugin;
    }

    /**
     * A plugin or template set after this call does not receive the value.
     */
    public void setTemplateSource(TemplateSource source) {
        this.source = source;
        if (plugin != null) {
            plugin.setMode(source);
        }
        if (template != null) {
            template.setTemplateSource(source);
        }
    }
}
