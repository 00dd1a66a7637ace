package com.syterio.in.android.aeroglands.table.style;

/**
 * Cell background; nothing sets one.
 */
public class Shading {
}
