/*
 * A serializable description of a collage layout. It holds a name, a title, a grid of rows and
 * columns, a list of JigsawPiece regions, an optional sticker, a background style, padding, a
 * source mode and a preview path. All of this is plain state read and written through accessors,
 * and pieces is also reachable as a public field.
 */
package com.nordetix.gifmaker.shapejigsaw.model;

import com.nordetix.gifmaker.bean.StickerPluginTemplate;
import com.nordetix.gifmaker.source.TemplateSource;

import java.io.Serializable;
import java.util.ArrayList;

public class JigsawLayout implements Serializable {

    private String name;
    private String title;
    private StickerPluginTemplate sticker;
    /**
     * The field is public and getPieces returns this same list, so callers who edit it change the
     * layout directly.
     */
    public ArrayList<JigsawPiece> pieces;
    private int rows;
    private int columns;

    /**
     * The declaration says true, but the no-argument constructor sets it to false, so instances
     * built with it report isVisible as false. The class offers no setter for it.
     */
    private boolean visible = true;
    private boolean editable = false;
    private boolean modified = false;

    private int padding;

    private boolean shuffled;
    private String description;
    private BackgroundStyle style;
    /**
     * It stays EMBED until setMode assigns another source.
     */
    private TemplateSource mode = TemplateSource.EMBED;
    private String previewPath;

    public JigsawLayout() {
        this.visible = false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public StickerPluginTemplate getSticker() {
        return sticker;
    }

    public void setSticker(StickerPluginTemplate sticker) {
        this.sticker = sticker;
    }

    /**
     * Rows and columns accept any int, including zero or negative values, because nothing here
     * checks them.
     */
    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public ArrayList<JigsawPiece> getPieces() {
        return pieces;
    }

    /**
     * The given list itself is stored, not a copy, so later changes to it show up in the layout.
     */
    public void setPieces(ArrayList<JigsawPiece> pieces) {
        this.pieces = pieces;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isShuffled() {
        return shuffled;
    }

    public void setShuffled(boolean shuffled) {
        this.shuffled = shuffled;
    }

    public BackgroundStyle getStyle() {
        return style;
    }

    public void setStyle(BackgroundStyle style) {
        this.style = style;
    }

    public void setMode(TemplateSource mode) {
        this.mode = mode;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public TemplateSource getMode() {
        return mode;
    }
}
