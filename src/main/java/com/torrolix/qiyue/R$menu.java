package com.torrolix.qiyue;

/**
 * Menu IDs use type byte 0x0a. This single entry is the main options menu resource.
 */
public final class R$menu {
    public static final int main=0x7f0a0000;
}
