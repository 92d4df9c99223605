/*
 * Base of the filter programs: holds the draw settings that subclasses read in draw. Call init
 * with a GL context current, then draw per frame, then release on that same context.
 */
package com.nordetix.filter.core.program;

import com.nordetix.filter.core.effect.FilterEffect;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**滤镜程序：在GL线程上初始化并绘制**/
public abstract class FilterProgram {
	/**
	 * Sent to the shader as uProgress by ShaderProgram; starts at 1.0.
	 */
	protected float progress = 1.0f;
	protected List<FilterEffect> effects = new ArrayList<FilterEffect>();
	/**
	 * ShaderProgram uses textureCoords in place of the coordinates passed to draw only when this
	 * is true and textureCoords is non-null.
	 */
	protected boolean useTextureCoords;
	protected float[] textureCoords;

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setEffects(List<FilterEffect> effects) {
		this.effects = effects;
	}

	public void setUseTextureCoords(boolean useTextureCoords) {
		this.useTextureCoords = useTextureCoords;
	}

	public void setTextureCoords(float[] textureCoords) {
		this.textureCoords = textureCoords;
	}

	/**编译链接，需在GL环境中调用**/
	public abstract void init();

	public abstract void draw(int textureId, FloatBuffer position, FloatBuffer textureCoordinate);

	public abstract void release();
}
