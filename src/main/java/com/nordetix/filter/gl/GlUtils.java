/*
 * Helpers for the GL filter code. They read shader text, compile and link programs, upload and
 * delete textures, and turn a pending GL error into an exception. Compile and link failures delete
 * what they created, then throw a RuntimeException with GL's info log. Every GL call here needs a
 * context current on the calling thread.
 */
package com.nordetix.filter.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**GL工具**/
public class GlUtils {
	private static final String TAG = "GlUtils";

	/**读取raw资源文本**/
	public static String readRawResource(Context context, int resId) throws IOException {
		return readStream(context.getResources().openRawResource(resId));
	}

	/**
	 * Reads to the end and closes the stream, even when reading fails.
	 */
	public static String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Decoding the collected bytes once keeps a UTF-8 character whole even when it spans
			// two 4096-byte reads.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**编译着色器**/
	public static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// Status 0 means the compile failed; the shader is deleted first, so the caller is left
		// with nothing to free.
		if (compiled[0] == 0) {
			String log = GLES20.glGetShaderInfoLog(shader);
			GLES20.glDeleteShader(shader);
			throw new RuntimeException("shader compile failed: " + log);
		}
		return shader;
	}

	/**链接程序**/
	public static int createProgram(String vertexSource, String fragmentSource) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int fragmentShader;
		try {
			fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		} catch (RuntimeException e) {
			GLES20.glDeleteShader(vertexShader);
			throw e;
		}
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		int[] linked = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
		// Attached shaders may be deleted once linked; GL frees them together with the program.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		if (linked[0] == 0) {
			String log = GLES20.glGetProgramInfoLog(program);
			GLES20.glDeleteProgram(program);
			throw new RuntimeException("program link failed: " + log);
		}
		return program;
	}

	/**上传纹理**/
	public static int loadTexture(Bitmap bitmap) {
		// The new texture is left bound on whichever unit is active.
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		// No mipmaps are built, so the filters avoid mipmap modes. Edge clamping also lets ES 2.0
		// accept bitmaps whose sides are not powers of two.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// Uploads mip level 0 in the bitmap's own format and size.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		return textures[0];
	}

	public static void deleteTexture(int texture) {
		// Id 0 is skipped, so unset or released ids can be passed safely.
		if (texture != 0) {
			GLES20.glDeleteTextures(1, new int[] { texture }, 0);
		}
	}

	public static void checkGlError(String op) {
		// Reads one pending error flag, which may come from any earlier call, not only op.
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			Log.e(TAG, op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}
}
