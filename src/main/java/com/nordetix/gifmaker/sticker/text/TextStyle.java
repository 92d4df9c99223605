/*
 * Serializable holder for a text sticker's colors, gravity, font name, font path and text;
 * TextPreferences persists every field except text.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.Gravity;

import java.io.Serializable;

public class TextStyle implements Serializable {
    public int     textColor;
    public int     background;

    public Integer gravity = Gravity.LEFT;

    public String  fontName;

    public String  text;

    public String  fontPath;

    @Override
    public String toString() {
        return "textColor=" + textColor + "....background=" + background + ".....fontName=" + fontName + ".....text="
                + text + ".....fontPath=" + fontPath + "....gravity" + gravity;
    }
}
