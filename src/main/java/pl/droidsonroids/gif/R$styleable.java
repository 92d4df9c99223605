/*
 * Defines integer arrays plus index constants, where each index constant gives a position in the
 * array that shares its name prefix.
 */
package pl.droidsonroids.gif;

public final class R$styleable
{
    public final static int[] GifTextureView = {0x7f0100ed, 0x7f0100ee};
    public final static int GifTextureView_gifSource = 0;
    public final static int GifTextureView_isOpaque = 1;
    public final static int[] GifView = {0x7f0100ef, 0x7f0100f0, 0x7f0100f1};
    public final static int GifView_freezesAnimation = 0;

}
