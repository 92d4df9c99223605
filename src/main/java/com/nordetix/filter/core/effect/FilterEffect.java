/*
 * Lets a ShaderProgram set extra uniforms on its program just before each draw.
 */
package com.nordetix.filter.core.effect;

/**附加在着色器程序上的效果，绘制前设置它自己的参数**/
public interface FilterEffect {
	/**
	 * Receives the program id already in use, after ShaderProgram has set its own uniforms and the
	 * subclass's.
	 */
	void apply(int program);
}
