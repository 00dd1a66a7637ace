package com.syterio.in.android.aeroglands.table;

/**
 * Vertical text alignment inside a cell.
 */
public enum VerticalAlignment {
    /**
     * TOP is the alignment Cell uses when none is given.
     */
    TOP, BOTTOM
}
