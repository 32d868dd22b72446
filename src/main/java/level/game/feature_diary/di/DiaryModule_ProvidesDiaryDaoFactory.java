/*
 * Supplies the diary DAO by asking the LevelDatabase provider for the database on each get() and
 * handing it to DiaryModule.INSTANCE.providesDiaryDao.
 */
package level.game.feature_diary.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.room.LevelDatabase;
import level.game.level_core.room.dao.DiaryRoomDao;

public final class DiaryModule_ProvidesDiaryDaoFactory implements Factory<DiaryRoomDao> {
  private final Provider<LevelDatabase> databaseProvider;

  public DiaryModule_ProvidesDiaryDaoFactory(Provider<LevelDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DiaryRoomDao get() {
    return providesDiaryDao(databaseProvider.get());
  }

  public static DiaryModule_ProvidesDiaryDaoFactory create(
      Provider<LevelDatabase> databaseProvider) {
    return new DiaryModule_ProvidesDiaryDaoFactory(databaseProvider);
  }

  public static DiaryRoomDao providesDiaryDao(LevelDatabase database) {
    // Fails with a NullPointerException if the module returns null, rather than handing a null DAO
    // to whatever requested it.
    return Preconditions.checkNotNullFromProvides(DiaryModule.INSTANCE.providesDiaryDao(database));
  }
}
