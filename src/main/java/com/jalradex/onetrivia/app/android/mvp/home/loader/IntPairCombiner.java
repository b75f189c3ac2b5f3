package com.jalradex.onetrivia.app.android.mvp.home.loader;

import java.lang.invoke.LambdaForm$Hidden;

final class IntPairCombiner implements rx.c.g {
  private static final IntPairCombiner instance = new IntPairCombiner();

  private IntPairCombiner() {
  }

  public static rx.c.g getInstance() {
    return instance;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object first, Object second) {
    // Argument order is kept: the first value goes into IntPair first and the second goes second.
    return new IntPair((Integer) first,(Integer) second);
  }
}
