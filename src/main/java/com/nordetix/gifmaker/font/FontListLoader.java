package com.nordetix.gifmaker.font;

import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.bean.FontList;
import com.nordetix.gifmaker.net.FontListCallback;
import com.nordetix.gifmaker.net.FontUpdateChecker;
import com.nordetix.gifmaker.net.NetCallback;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Singleton holding the global list of fonts that are not stored locally yet.
 */
public class FontListLoader extends ApiLoader
		implements
		ResultListener<NoCropInfo.FontRes> {
	/**
	 * The set ignores a listener added twice. Notification order is unspecified.
	 */
	private HashSet<FontListCallback> listeners = new HashSet<FontListCallback>();
	private ArrayList<FontBean> fonts = new ArrayList<FontBean>();
	private static FontListLoader instance;

	private FontListLoader() {

	}

	public void addListener(FontListCallback listener) {
		listeners.add(listener);
	}

	public void removeListener(FontListCallback listener) {
		listeners.remove(listener);
	}

	public static FontListLoader getInstance() {
		if (instance == null) {
			instance = new FontListLoader();
    	}
		return instance;
	}

	/**
	 * When needsRefresh() is false, listeners get the current list at once through onFontsUpdated.
	 * Otherwise the results arrive later through onFontsLoaded.
	 */
	public void dispatchFonts() {
		if (!needsRefresh()) {
			for (FontListCallback callback : listeners) {
				// Each listener gets its own list copy, but the FontBean objects are shared.
				callback.onFontsUpdated((ArrayList<FontBean>) fonts.clone());
			}
			return;
		}
		request(2, this, null);
	}

	@Override
	public void onSuccess(NoCropInfo.FontRes fontRes, NetCallback callback) {
		state = LoadState.SUCCESS;
		// The list is rebuilt from each response, not merged with the previous one.
		fonts.clear();
		addNewFonts(fontRes);
		for (FontListCallback listener : listeners) {
			listener.onFontsLoaded((ArrayList<FontBean>) fonts.clone());
		}
	}

	/**
	 * Update shown max id, clear the cached font list if it shows new fonts,
	 * and add fonts that are not stored locally to the font list.
	 * 
	 * @param fontRes
	 *            FontRes
	 */
	private void addNewFonts(NoCropInfo.FontRes fontRes) {
		ArrayList<FontBean> localFonts = FontRepository.getInstance().getFonts(true);
		// The highest id counts fonts already stored locally too, since it is taken before the
		// skip.
		int maxShownId = 0;
		for (NoCropInfo.Font font : fontRes.getListList()) {
			FontBean fontBean = new FontBean();
			fontBean.setFontBean(font);
			if (fontBean.getId() > maxShownId) {
				maxShownId = fontBean.getId();
			}
			// Matching uses FontBean.equals; fonts already stored are left out of the list.
			if (localFonts.contains(fontBean)) {
				continue;
			}
			fonts.add(fontBean);
		}
		FontUpdateChecker checker = FontUpdateChecker.getInstance();
		checker.setShownMaxId(maxShownId);
		TypefaceManager typefaceManager = TypefaceManager.getInstance();
		FontList fontList = typefaceManager.getFontList();
		// The cached FontList is dropped only when it reports new fonts.
		if (fontList != null && fontList.isShowNew()) {
			TypefaceManager.getInstance().clearFontList();
		}
	}

	@Override
	public void onFailure(NetCallback callback) {
		state = LoadState.FAIL;
		for (FontListCallback listener : listeners) {
			listener.onFontsFailed();
		}
	}

	public void removeFont(FontBean fontBean) {
		fonts.remove(fontBean);
	}

	/**
	 * Duplicates by equals are ignored.
	 */
	public void addFont(FontBean fontBean) {
		if (!fonts.contains(fontBean)) {
			fonts.add(fontBean);
		}
	}
}
