/*
 * Base data for a sticker template: its source, which starts as TemplateSource.EMBED, and the path
 * it was unzipped to, which stays null until setUnZipPath is called.
 */
package com.nordetix.gifmaker.bean;

import com.nordetix.gifmaker.source.TemplateSource;

import java.io.Serializable;

public class StickerTemplate implements Serializable{
	
	protected TemplateSource mTemplateSource;

	protected String unZipPath;
	
	public StickerTemplate(){
		mTemplateSource = TemplateSource.EMBED;
	}
	
	public void setTemplateSource(TemplateSource templateSource){
		mTemplateSource = templateSource;
	}
	
	public TemplateSource getTemplateSource(){
		return mTemplateSource;
	}
	
	public void setUnZipPath(String unZipPath){
		this.unZipPath = unZipPath;
	}
	
	public String getUnZipPath(){
		return unZipPath;
	}
}
