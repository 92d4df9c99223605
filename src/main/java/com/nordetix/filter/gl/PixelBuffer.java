/*
 * Offscreen rendering with no view. The constructor sets up an EGL display, an RGBA 8-bit ES 2.0
 * config, a context and a pbuffer of the given size. It then makes them current on the calling
 * thread. setRenderer runs the renderer's create and size callbacks once. Each getBitmap draws a
 * frame and reads it into a new bitmap. All calls, destroy included, belong on the constructing
 * thread, the only one where the context is current.
 */
package com.nordetix.filter.gl;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**离屏渲染缓冲(EGL pbuffer)，在调用线程上创建GL环境**/
public class PixelBuffer {
	private final int width;
	private final int height;
	private GLSurfaceView.Renderer renderer;
	private EGLDisplay display;
	private EGLContext context;
	private EGLSurface surface;

	public PixelBuffer(int width, int height) {
		this.width = width;
		this.height = height;
		display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		// The major version goes to index 0 and the minor to index 1.
		if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
			throw new IllegalStateException("EGL not available");
		}
		int[] configAttribs = { EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
				EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		// Asks for at most one matching config; finding none is an error.
		if (!EGL14.eglChooseConfig(display, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
			throw new IllegalStateException("no EGL config");
		}
		// Client version 2 gives an ES 2.0 context for the GLES20 calls.
		context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
				new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE }, 0);
		surface = EGL14.eglCreatePbufferSurface(display, configs[0],
				new int[] { EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE }, 0);
		// On any failed step, everything created so far is torn down before the throw.
		if (context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE
				|| !EGL14.eglMakeCurrent(display, surface, surface, context)) {
			destroy();
			throw new IllegalStateException("EGL pbuffer failed: " + EGL14.eglGetError());
		}
	}

	public void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
		// The gl and config arguments are null here, so a renderer must not rely on them.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, width, height);
	}

	/**绘制一帧并读出像素**/
	public Bitmap getBitmap() {
		renderer.onDrawFrame(null);
		// 4 bytes per pixel: a 100x50 buffer takes 20000 bytes.
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		// glReadPixels returns the bottom framebuffer row first. A renderer that draws the image's
		// top at y = -1, as ImageTransform does, makes this match the bitmap's top-down row order.
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		GlUtils.checkGlError("glReadPixels");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// copyPixelsFromBuffer reads from the buffer's position, so it is set back to the first
		// byte.
		pixels.rewind();
		// RGBA bytes copy straight in, since ARGB_8888 is stored in memory as R, G, B, A.
		bitmap.copyPixelsFromBuffer(pixels);
		return bitmap;
	}

	public void destroy() {
		// Detaches the context from this thread before destroying the surface and context.
		EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
		if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
			EGL14.eglDestroySurface(display, surface);
		}
		if (context != null && context != EGL14.EGL_NO_CONTEXT) {
			EGL14.eglDestroyContext(display, context);
		}
		EGL14.eglTerminate(display);
	}
}
