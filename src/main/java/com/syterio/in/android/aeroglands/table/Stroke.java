/*
 * Describes a border line as an Android color int and a width, both fixed at construction.
 * Equality and hashing use only color and width, so dash settings play no part in them.
 */
package com.syterio.in.android.aeroglands.table;

import java.util.Objects;

/**
 * Border stroke: a color and a width.
 * 
 * 
 */
public class Stroke {

    private final float width;

    private final int color;

    private float[] dashArray;

    private float dashPhase;

    /**
     * Basic constructor.
     */
    public Stroke(int color_, float width_) {
        this.color = color_;
        this.width = width_;
    }

    public float[] getDashArray() {
        return dashArray;
    }

    public float getDashPhase() {
        return dashPhase;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a Stroke.
        if (Stroke.class != obj.getClass()) {
            return false;
        }
        final Stroke other = (Stroke) obj;
        if (!Objects.equals(this.color, other.color)) {
            return false;
        }
        // Comparing bit patterns makes 0f and -0f unequal and NaN equal to NaN.
        if (Float.floatToIntBits(this.width) != Float.floatToIntBits(other.width)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + Objects.hashCode(this.color);
        hash = 89 * hash + Float.floatToIntBits(this.width);
        return hash;
    }

}
