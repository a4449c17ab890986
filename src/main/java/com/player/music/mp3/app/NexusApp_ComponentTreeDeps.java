/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.player.music.mp3.app;

public final class NexusApp_ComponentTreeDeps {
}
