package com.torrolix.qiyue;

/**
 * This class has no members, so there are no attribute IDs to reference.
 */
public final class R$attr {
}
