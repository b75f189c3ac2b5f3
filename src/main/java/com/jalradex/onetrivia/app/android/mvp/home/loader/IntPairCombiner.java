package com.jalradex.onetrivia.app.android.mvp.home.loader;

final class IntPairCombiner implements rx.functions.Func2 {
  private static final IntPairCombiner instance = new IntPairCombiner();

  private IntPairCombiner() {
  }

  public static rx.functions.Func2 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object first, Object second) {
    // Argument order is kept: the first value is the category index and the second the user index.
    return new RandomIndexes((Integer) first,(Integer) second);
  }
}
