package com.player.presentation.screens.streaming;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** A lambda body that ComposableSingletonsStreamScreenKt wraps; nothing reads it, so it emits nothing. */
final class ComposableSingletons$StreamScreenKt$7 implements Function2<Composer, Integer, Unit> {
  static final ComposableSingletons$StreamScreenKt$7 INSTANCE = new ComposableSingletons$StreamScreenKt$7();

  @Override
  public Unit invoke(Composer composer, Integer changed) {
    return Unit.INSTANCE;
  }
}
