/*
 * Adds named float arguments and named textures, both read from the JSON config, to the shader
 * filter. readConfig fills parallel arrays of names and values, and each program build passes them
 * to an ArgumentShaderProgram, decoding the textures again every time. Texture values are file
 * paths when the filter reads from files and drawable resource ids otherwise.
 */
package com.nordetix.filter.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.core.program.ArgumentShaderProgram;
import com.nordetix.filter.core.program.ShaderProgram;
import com.nordetix.filter.core.program.FilterProgram;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**内置着色器的滤镜**/
public class TextureShaderFilter extends ShaderFilter {
	private boolean ready = false;

	private String[] textureNames;
	private String[] argumentNames;
	private float[] argumentValues;
	private String[] textureIds;

	public TextureShaderFilter(int type, boolean fromFile, FilterOptions options) {
		super(type, fromFile, options);
	}

	protected ArgumentShaderProgram createBaseProgram(Context context) throws IOException {
		return new ArgumentShaderProgram(loadVertexSource(context),
				loadFragmentSource(context));
	}

	protected ShaderProgram createProgramWithArgs(Context context) throws IOException {
		ArgumentShaderProgram program = createBaseProgram(context);
		// Arguments are set only when the config had an argumentConfig object with at least one
		// key.
		if (argumentValues != null && argumentNames != null) {
			program.setArguments(argumentNames, argumentValues);
		}

		if (textureNames != null) {
			program.setTextures(textureNames, loadTextures(context));
		}
		return program;
	}

	public boolean hasArguments() {
		// Always true, so buildProgram always sets the default progress on the program.
		return true;
	}

	private Bitmap[] loadTextures(Context context) {
		// textureIds is non-null here because readConfig fills it together with textureNames,
		// which the caller has checked.
		int len = textureIds.length;
		Bitmap[] textures = new Bitmap[len];
		for (int i = 0; i < textures.length; i++) {
			textures[i] = decodeBitmap(context, textureIds[i]);
		}
		return textures;
	}

	@Override
	protected void readConfig(Context context, JSONObject json) throws JSONException {
		super.readConfig(context, json);

		if (json.has("argumentConfig")) {
			JSONObject argumentConfig = json.getJSONObject("argumentConfig");
			JSONArray names = argumentConfig.names();

			if (names != null) {
				argumentNames = new String[names.length()];
				argumentValues = new float[names.length()];
				for (int i = 0; i < names.length(); i++) {
					String key = names.getString(i);
					// getDouble throws when a value is not numeric, and the shared index i keeps
					// each name aligned with its value.
					float value = (float) argumentConfig.getDouble(key);
					argumentNames[i] = key;
					argumentValues[i] = value;
				}
			}
		}

		if (json.has("textureConfig")) {
			JSONObject textureConfig = json.getJSONObject("textureConfig");
			JSONArray names = textureConfig.names();
			if (names != null) {
				int len = names.length();
				textureNames = new String[len];
				textureIds = new String[len];
				for (int i = 0; i < len; i++) {
					String key = names.getString(i);
					String value = textureConfig.getString(key);
					textureNames[i] = key;
					// Resource names become numeric id strings for decodeBitmap, and a name with
					// no matching drawable resolves to id 0.
					textureIds[i] = isFromFile() ? value : 
						String.valueOf(context.getResources().getIdentifier(value,
								"drawable", context.getPackageName()));
				}
			}
		}
	}

	@Override
	protected FilterProgram createProgram(Context context) throws IOException {
		return createProgramWithArgs(context);
	}
}
