/*
 * Compiles a vertex and fragment pair in init and draws a four-vertex triangle strip with it. draw
 * binds the two attributes and binds the input texture to unit 0. It sets uTexture and uProgress,
 * then lets onPreDraw and each FilterEffect add uniforms. It then draws and disables the
 * attributes again.
 */
package com.nordetix.filter.core.program;

import android.opengl.GLES20;

import com.nordetix.filter.core.effect.FilterEffect;
import com.nordetix.filter.gl.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 顶点/片元着色器程序。着色器约定：attribute aPosition、aTextureCoord，
 * uniform sampler2D uTexture (纹理单元0)、float uProgress (0..1)
 */
public class ShaderProgram extends FilterProgram {
	private final String vertexSource;
	private final String fragmentSource;
	/**
	 * GL program id read by subclasses and effects. It is 0 before init and after release.
	 */
	protected int program;

	public ShaderProgram(String vertexSource, String fragmentSource) {
		this.vertexSource = vertexSource;
		this.fragmentSource = fragmentSource;
	}

	@Override
	public void init() {
		program = GlUtils.createProgram(vertexSource, fragmentSource);
	}

	@Override
	public void draw(int textureId, FloatBuffer position, FloatBuffer textureCoordinate) {
		GLES20.glUseProgram(program);
		if (useTextureCoords && textureCoords != null) {
			// The override is copied into a fresh direct, native-order buffer on every draw, the
			// kind of buffer glVertexAttribPointer reads from.
			textureCoordinate = ByteBuffer.allocateDirect(textureCoords.length * 4)
					.order(ByteOrder.nativeOrder()).asFloatBuffer().put(textureCoords);
		}
		int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
		int coordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
		// Attribute data is read from the buffer's current position. After put, the override
		// buffer sits at its end, so both are rewound.
		position.position(0);
		textureCoordinate.position(0);
		// Two floats per vertex, tightly packed (stride 0).
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, position);
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 0, textureCoordinate);
		GLES20.glEnableVertexAttribArray(coordHandle);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uProgress"), progress);
		// Subclass uniforms are set first and effects after, so an effect that sets the same
		// uniform wins.
		onPreDraw();
		for (FilterEffect effect : effects) {
			effect.apply(program);
		}
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		// Throws if any GL error is pending, including one from an earlier call.
		GlUtils.checkGlError("glDrawArrays");

		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(coordHandle);
	}

	/**子类在绘制前设置自己的uniform**/
	protected void onPreDraw() {
	}

	@Override
	public void release() {
		// Skips a program that was never created or is already released.
		if (program != 0) {
			GLES20.glDeleteProgram(program);
			program = 0;
		}
	}
}
