/*
 * Renders a bitmap through a GL shader program whose vertex and fragment sources are named in the
 * filter's JSON config. readConfig stores the two resource names. Each apply builds a fresh
 * program through the subclass's createProgram, sets progress and effects on it, and draws the
 * source into an offscreen PixelBuffer sized from the region and the rotation. Shader sources are
 * read as raw resources, optionally through the options' reader, and cached by name across all
 * instances.
 */
package com.nordetix.filter.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;

import com.nordetix.filter.core.effect.FilterEffect;
import com.nordetix.filter.core.program.FilterProgram;
import com.nordetix.filter.core.render.ImageTransform;
import com.nordetix.filter.gl.GlUtils;
import com.nordetix.filter.gl.PixelBuffer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShaderFilter extends BaseFilter {
	/**缓存着色器源代码**/
	protected static Map<String, String> shaderCache = new HashMap<String, String>();

	/**滤镜效果**/
	private List<FilterEffect> effects = new ArrayList<FilterEffect>();
	private String cacheKey;
	private String vertexResource;
	private String fragmentResource;
	private boolean fromFile;
	private float[] textureCoords;
	private FilterOptions options;

	public ShaderFilter(int type, boolean fromFile, FilterOptions options) {
		super(type, options);
		this.fromFile = fromFile;
		this.options = options;
	}

	/**
	 * Builds a new program on every call, and progress is passed on the 0 to 1 scale from
	 * getDefaultProgress.
	 */
	public FilterProgram buildProgram(Context context) throws IOException {
		FilterProgram program = createProgram(context);
		if (hasArguments()) {
			program.setProgress(getDefaultProgress());
		}
		if (!effects.isEmpty()) {
			program.setEffects(effects);
		}
		if (textureCoords != null) {
			program.setUseTextureCoords(true);
			program.setTextureCoords(textureCoords);
		}
		return program;
	}

	protected String loadFragmentSource(Context context) throws IOException {
		return loadSource(context, fragmentResource);
	}

	protected String loadVertexSource(Context context) throws IOException {
		return loadSource(context, vertexResource);
	}

	private String loadSource(Context context, String resName) throws IOException {
		String source = shaderCache.get(resName);
		if (TextUtils.isEmpty(source)) {
			if (!fromFile) {
				source = loadResource(context, resName);
			} else {
				source = loadResource(context, resName);
			}
			// Empty or null sources are not cached, so the next call tries the resource again.
			if (!TextUtils.isEmpty(source)) {
				shaderCache.put(resName, source);
			}
		}
		return source;
	}

	private String loadResource(Context context, String shaderName) throws IOException {
		int resId = context.getResources().getIdentifier(shaderName, "raw", context.getPackageName());
		if (options != null) {
			if (options.getReader() != null) {
				// The custom reader gets the opened raw stream and returns the final source text.
				return options.getReader().read(context, context.getResources().openRawResource(resId));
			} else {
				return loadRawSource(context, resId);
			}
			
		} else {
			return loadRawSource(context, resId);
		}
	}

	private String loadRawSource(Context context, int resId) throws IOException {
		return GlUtils.readRawResource(context, resId);
	}

	@Override
	public boolean equals(Object o) {
		// Filters with the same type are equal, which matches hashCode, so a set or map holds one
		// filter per type.
		return o != null && (o instanceof ShaderFilter) ? (((ShaderFilter) o).getType() == getType()) : false;
	}

	@Override
	public int hashCode() {
		return getType();
	}

	public boolean isFromFile() {
		return fromFile;
	}

	@Override
	public float getDefaultProgress() {
		// Converts the config's 0 to 100 default into the 0 to 1 range the program takes; for
		// example, 70 becomes 0.7.
		return super.getDefaultProgress() / 100;
	}

	protected Bitmap decodeBitmap(Context context, String resource) {
		if (isFromFile()) {
			return BitmapFactory.decodeFile(resource);
		} else {
			// In resource mode the string is a numeric drawable id, as stored by
			// TextureShaderFilter.readConfig, so parseInt needs it to be all digits.
			return BitmapFactory.decodeResource(context.getResources(),
					Integer.parseInt(resource));
		}
	}

	@Override
	public Bitmap apply(Context context, Bitmap bitmap, boolean original) {
		// Any failure while building or rendering is printed, and the input bitmap is returned
		// unchanged.
		Bitmap result = null;
		try {
			result = renderDefault(context, buildProgram(context), bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result != null ? result : bitmap;
	}

	protected Bitmap renderDefault(Context context, FilterProgram program, Bitmap source) {
		// The unit rectangle selects the whole source, with no rotation and no flip.
		return renderWithTransform(context, program, source, 0, 0, new RectF(0, 0, 1.0f, 1.0f));
	}

	protected Bitmap renderWithTransform(Context context, FilterProgram program, Bitmap source,
										 float rotation, float flip, RectF roi) {
		// Output size is the source size scaled by the region: a 400x300 source with a region 0.5
		// wide and 1.0 high gives 200x300, and a rotation of 90 or 270 then swaps it to 300x200.
		int outBufferWidth = Math.round(source.getWidth() * Math.abs(roi.width()));
		int outBufferHeight = Math.round(source.getHeight() * Math.abs(roi.height()));
		if (Math.abs(rotation) == 90 || Math.abs(rotation) == 270) {
			int temp = outBufferWidth;
			outBufferWidth = outBufferHeight;
			outBufferHeight = temp;
		}

		PixelBuffer buffer = new PixelBuffer(outBufferWidth, outBufferHeight);
		ImageTransform transformer = new ImageTransform(source, (int) rotation, (int) flip, roi);
		transformer.setProgram(program);
		buffer.setRenderer(transformer);
		// The bitmap is taken before the transformer and buffer are released below.
		Bitmap outBitmap = buffer.getBitmap();
		outBitmap.setHasAlpha(false);
		transformer.release();
		buffer.destroy();
		return outBitmap;
	}

	@Override
	protected void readConfig(Context context, JSONObject json) throws JSONException {
		// getString throws when either key is missing, so both shader names are required.
		vertexResource = json.getString("vertex");
		fragmentResource = json.getString("fragment");
	}

	protected abstract FilterProgram createProgram(Context context) throws IOException;
}
