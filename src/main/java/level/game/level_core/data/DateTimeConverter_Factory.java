/*
 * Makes DateTimeConverter objects that need no dependencies. create() returns one shared factory,
 * and each get() still builds a new converter.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

public final class DateTimeConverter_Factory implements Factory<DateTimeConverter> {
  @Override
  public DateTimeConverter get() {
    return newInstance();
  }

  public static DateTimeConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateTimeConverter newInstance() {
    return new DateTimeConverter();
  }

  private static final class InstanceHolder {
    private static final DateTimeConverter_Factory INSTANCE = new DateTimeConverter_Factory();
  }
}
