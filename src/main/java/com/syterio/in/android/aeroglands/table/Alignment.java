package com.syterio.in.android.aeroglands.table;

/**
 * Simple horizontal text alignment.
 * 
 */
public enum Alignment {
    /**
     * LEFT is the alignment Cell uses when none is given.
     */
    LEFT, CENTER, RIGHT
}
