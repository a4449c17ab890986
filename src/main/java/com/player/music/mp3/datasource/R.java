package com.player.music.mp3.datasource;

/**
 * Resource references for the datasource module.
 */
public final class R {
    private R() {}
}
