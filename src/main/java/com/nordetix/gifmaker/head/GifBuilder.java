/*
 * Builds a GIF file from a head bitmap and a template config.
 */
package com.nordetix.gifmaker.head;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.gifmaker.head.template.TemplateConfig;

import java.io.File;

public interface GifBuilder {

    File build(Context context, Bitmap head, TemplateConfig templateConfig);
}
