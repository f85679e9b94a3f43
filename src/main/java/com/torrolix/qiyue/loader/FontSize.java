/*
 * Four font size steps, each holding an integer size from 12 to 30 in steps of 6.
 */
package com.torrolix.qiyue.loader;

public enum FontSize {
    SMALLER(12), NORMAL(18), LARGER(24), LARGEST(30);

    private FontSize(int size) {
        this.size = size;
    }

    int size;

    public final int getSize() {
        return size;
    }
}
