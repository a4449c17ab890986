/*
 * Creates SleeperUc objects, which need no dependencies. create() returns one shared factory,
 * while each get() or newInstance() call constructs a new SleeperUc.
 */
package com.player.presentation.screens.state.usecase;

import dagger.internal.Factory;

public final class SleeperUc_Factory implements Factory<SleeperUc> {
  @Override
  public SleeperUc get() {
    return newInstance();
  }

  public static SleeperUc_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SleeperUc newInstance() {
    return new SleeperUc();
  }

  private static final class InstanceHolder {
    private static final SleeperUc_Factory INSTANCE = new SleeperUc_Factory();
  }
}
