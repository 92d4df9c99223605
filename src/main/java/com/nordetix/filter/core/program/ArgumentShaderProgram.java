/*
 * Extends ShaderProgram with named float uniforms and extra bitmap textures. setTextures must come
 * before init, which uploads the bitmaps. onPreDraw then sets each float and binds texture i to
 * unit 1+i. release deletes those textures before the program itself.
 */
package com.nordetix.filter.core.program;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.nordetix.filter.gl.GlUtils;

/**带float参数与附加纹理(纹理单元1起)的着色器程序**/
public class ArgumentShaderProgram extends ShaderProgram {
	private String[] argumentNames;
	private float[] argumentValues;
	private String[] textureNames;
	private Bitmap[] textures;
	private int[] textureIds;

	public ArgumentShaderProgram(String vertexSource, String fragmentSource) {
		super(vertexSource, fragmentSource);
	}

	public void setArguments(String[] names, float[] values) {
		argumentNames = names;
		argumentValues = values;
	}

	public void setTextures(String[] names, Bitmap[] textures) {
		textureNames = names;
		this.textures = textures;
	}

	@Override
	public void init() {
		super.init();
		if (textures != null) {
			textureIds = new int[textures.length];
			// Only the bitmaps given before init are uploaded; changing them later has no effect
			// until the next init.
			for (int i = 0; i < textures.length; i++) {
				// A texture that failed to decode stays unbound (id 0).
				textureIds[i] = textures[i] == null ? 0 : GlUtils.loadTexture(textures[i]);
			}
		}
	}

	@Override
	protected void onPreDraw() {
		if (argumentNames != null) {
			for (int i = 0; i < argumentNames.length; i++) {
				// Names and values pair by index, so values needs at least as many entries as
				// names. A name the shader lacks gives location -1, which GL ignores.
				GLES20.glUniform1f(GLES20.glGetUniformLocation(program, argumentNames[i]), argumentValues[i]);
			}
		}
		if (textureIds != null) {
			for (int i = 0; i < textureIds.length; i++) {
				// Unit 0 holds the source texture bound by ShaderProgram.draw, so extras start at
				// unit 1: two textures go to units 1 and 2.
				GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
				// A sampler uniform takes the unit number, not the texture id.
				GLES20.glUniform1i(GLES20.glGetUniformLocation(program, textureNames[i]), 1 + i);
			}
		}
	}

	@Override
	public void release() {
		if (textureIds != null) {
			for (int id : textureIds) {
				GlUtils.deleteTexture(id);
			}
			// Cleared so that a second release deletes nothing twice.
			textureIds = null;
		}
		super.release();
	}
}
