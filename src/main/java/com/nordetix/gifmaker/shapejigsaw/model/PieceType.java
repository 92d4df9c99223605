/*
 * The kinds a JigsawPiece can take; new pieces start as EMPTY.
 */
package com.nordetix.gifmaker.shapejigsaw.model;

public enum PieceType {
    NORMAL, EMPTY, SWITCH
}
