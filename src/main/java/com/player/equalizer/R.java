package com.player.equalizer;

public final class R {
    private R() {}
}
