package pl.droidsonroids.gif;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif:android-gif-drawable),
 * whose JNI decoder does not load under Robolectric. Only the members the app calls: the file
 * constructor and recycle(). The file is decoded by Android's own ImageDecoder, which gives an
 * animated drawable for a GIF; it starts playing at once, as the library's does.
 */
public class GifDrawable extends DrawableWrapper implements Animatable {

    public GifDrawable(String filePath) throws IOException {
        super(ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(filePath))));
        start();
    }

    /**
     * Stops the animation and lets go of the decoded frames.
     */
    public void recycle() {
        stop();
        setDrawable(null);
    }

    @Override
    public void start() {
        Drawable frames = getDrawable();
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
    }

    @Override
    public void stop() {
        Drawable frames = getDrawable();
        if (frames instanceof Animatable) {
            ((Animatable) frames).stop();
        }
    }

    @Override
    public boolean isRunning() {
        Drawable frames = getDrawable();
        return frames instanceof Animatable && ((Animatable) frames).isRunning();
    }
}
