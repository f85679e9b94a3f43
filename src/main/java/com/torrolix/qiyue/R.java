package com.torrolix.qiyue;

public final class R {
}
