package com.torrolix.qiyue;

public final class R$anim {
    /**
     * Resource IDs pack three fields as 0xPPTTEEEE: package 0x7f, type 0x04 (anim here) and entry
     * 0x0000. Lookups match this exact value against the app's compiled resource table, so it must
     * not be edited by hand.
     */
    public static final int chrysanthemum_a=0x7f040000;
}
