/*
 * Implementations turn an opened resource stream into shader source text.
 */
package com.nordetix.filter.core.program;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**从资源流读取着色器源代码**/
public interface ShaderSourceReader {
	String read(Context context, InputStream in) throws IOException;
}
