/*
 * A renderer that draws one bitmap through a FilterProgram to fill the current surface. Rotation,
 * flip and a crop region are baked into the texture coordinates at construction. A host such as
 * PixelBuffer calls onSurfaceCreated to init the program and upload the source, onSurfaceChanged
 * to set the viewport, and onDrawFrame to draw. setProgram must come before the surface is
 * created, and release must run on the same GL context.
 */
package com.nordetix.filter.core.render;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.nordetix.filter.core.program.FilterProgram;
import com.nordetix.filter.gl.GlUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 把源图的roi区域经旋转(顺时针，90的倍数)、翻转(1水平，2垂直)后用滤镜程序画满输出缓冲。
 * 输出的左上角画在GL的(-1,-1)，因此glReadPixels读出的行序与Bitmap相同。
 */
public class ImageTransform implements GLSurfaceView.Renderer {
	public static final int FLIP_HORIZONTAL = 1;
	public static final int FLIP_VERTICAL = 2;

	/**
	 * A full clip-space quad as x,y pairs in strip order: top-left, top-right, bottom-left,
	 * bottom-right of the output.
	 */
	private static final float[] POSITIONS = { -1, -1, 1, -1, -1, 1, 1, 1 };

	private final Bitmap source;
	private final FloatBuffer positionBuffer;
	private final FloatBuffer coordBuffer;
	private FilterProgram program;
	private int textureId;

	public ImageTransform(Bitmap source, int rotation, int flip, RectF roi) {
		this.source = source;
		// Both buffers are built once and reused by every frame.
		positionBuffer = toBuffer(POSITIONS);
		coordBuffer = toBuffer(textureCoords(rotation, flip, roi));
	}

	/**输出的四角(左上、右上、右下、左下)各取源图的哪一点**/
	private static float[] textureCoords(int rotation, int flip, RectF roi) {
		// The roi values are used directly as texture coordinates. Its corners are listed
		// clockwise from top-left, so shifting by one index is a 90° turn.
		float[][] src = { { roi.left, roi.top }, { roi.right, roi.top }, { roi.right, roi.bottom },
				{ roi.left, roi.bottom } };
		// Brings any multiple of 90, negatives included, into 0 to 3. For example, -90 gives (-1 %
		// 4 + 4) % 4 = 3, and 450 gives 1.
		int turns = ((rotation / 90) % 4 + 4) % 4;
		float[][] out = new float[4][];
		for (int i = 0; i < 4; i++) {
			// Output corner i takes source corner i - turns. With one turn, the output's top-left
			// shows the source's bottom-left, which is a clockwise rotation.
			out[i] = src[(i - turns + 4) % 4];
		}
		// Flips act on the already rotated output. Horizontal swaps left and right corners,
		// vertical swaps top and bottom, and flip 3 does both.
		if ((flip & FLIP_HORIZONTAL) != 0) {
			swap(out, 0, 1);
			swap(out, 2, 3);
		}
		if ((flip & FLIP_VERTICAL) != 0) {
			swap(out, 0, 3);
			swap(out, 1, 2);
		}
		// vertex order of POSITIONS: top-left, top-right, bottom-left, bottom-right of the output
		return new float[] { out[0][0], out[0][1], out[1][0], out[1][1], out[3][0], out[3][1], out[2][0], out[2][1] };
	}

	private static void swap(float[][] a, int i, int j) {
		float[] t = a[i];
		a[i] = a[j];
		a[j] = t;
	}

	private static FloatBuffer toBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void setProgram(FilterProgram program) {
		this.program = program;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Needs setProgram first. Compiles the shaders and uploads the source on the GL context
		// current now.
		program.init();
		textureId = GlUtils.loadTexture(source);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0, 0, 0, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// Clears to opaque black first; the quad then covers the whole viewport.
		program.draw(textureId, positionBuffer, coordBuffer);
	}

	public void release() {
		// Must run with the same GL context current. Setting textureId to 0 makes a repeated
		// release skip the texture.
		program.release();
		GlUtils.deleteTexture(textureId);
		textureId = 0;
	}
}
