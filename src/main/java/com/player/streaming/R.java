package com.player.streaming;

public final class R {
    private R() {
    }
}
