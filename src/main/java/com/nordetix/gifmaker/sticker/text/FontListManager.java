/*
 * Keeps the shared list of fonts offered for download and tells registered listeners about it.
 * refreshFonts either hands out a copy of the cached list or starts a fetch when CachedRequest
 * reports the list missing, failed or over a day old. FontService then calls onSuccess or
 * onFailure on the request thread. Fonts already installed locally are left out.
 */
package com.nordetix.gifmaker.sticker.text;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.FontList;

import java.util.ArrayList;
import java.util.HashSet;

public class FontListManager extends CachedRequest implements ResultCallback<StickerGroup> {
    private ArrayList<FontBean> fonts = new ArrayList<FontBean>();
    private HashSet<FontLoadListener> listeners = new HashSet<FontLoadListener>();
    private static FontListManager instance;


    private FontListManager() {
    }

    public void addListener(FontLoadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FontLoadListener listener) {
        listeners.remove(listener);
    }

    public static FontListManager getInstance() {
        if (instance == null) {
            instance = new FontListManager();
        }

        return instance;
    }

    public void refreshFonts() {
        if (!shouldRequest()) {
            for (FontLoadListener l : listeners) {
                // Listeners get a copy, so changing it leaves the cached list alone; this path
                // runs on the caller's thread.
                l.onFontsUpdated((ArrayList<FontBean>) fonts.clone());
            }
        } else {
            startRequest(2, this, null);
        }
    }

    public void onSuccess(StickerGroup fonts, Marker marker) {
        status = RequestStatus.SUCCESS;
        this.fonts.clear();
        storeFonts(fonts);
        for (FontLoadListener l : listeners) {
            FontLoadListener fontLoadListener = l;
            fontLoadListener.onFontsLoaded((ArrayList<FontBean>) this.fonts.clone());
        }
    }

    private void storeFonts(StickerGroup fonts){

        ArrayList<FontBean> localFonts =  FontManager.getInstance().getFonts(true);
        int maxId = 0;
        // Example: server ids 3, 7 and 5 with 7 installed give a list of 3 and 5, yet maxId is 7,
        // because installed fonts still count toward it.
        for(FontItem fi : fonts.getStickers()){
            FontBean bean = new FontBean();
            bean.setFontBean(fi);
            if(bean.getId() > maxId){
                maxId = bean.getId();
            }
            // Installed fonts are matched through FontBean.equals via contains.
            if(!localFonts.contains(bean)){
                this.fonts.add(bean);
            }
        }
        FontUpdateChecker.getInstance().setShownMaxId(maxId);

        FontList fontList = FontManager2.getInstance().getFontList();
        if (fontList != null && fontList.isShowNew()) {
            FontManager2.getInstance().clearFontList();
        }
    }

    public void onFailure(Marker marker) {
        status = RequestStatus.FAIL;
        for(FontLoadListener l : listeners){
            l.onLoadFailed();
        }
    }

    public void removeFont(FontBean font) {
        fonts.remove(font);
    }

    public void addFont(FontBean font) {
    	// A font that is already present by equals is ignored.
    	if(!fonts.contains(font)){
    		fonts.add(font);
    	}
    }
}
