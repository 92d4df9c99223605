package com.nordetix.gifmaker.utils;

import android.content.Context;

import com.nordetix.filter.core.program.ShaderSourceReader;
import com.nordetix.filter.gl.GlUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the filters' shader sources from their raw resources, as they are.
 */
public class FilterOptionsProvider implements ShaderSourceReader {

    @Override
    public String read(Context context, InputStream in) throws IOException {
        return GlUtils.readStream(in);
    }
}
