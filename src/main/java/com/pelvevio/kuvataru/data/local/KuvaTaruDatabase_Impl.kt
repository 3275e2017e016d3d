package com.pelvevio.kuvataru.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.pelvevio.kuvataru.data.local.dao.PathDao
import com.pelvevio.kuvataru.data.local.dao.PathDao_Impl
import com.pelvevio.kuvataru.data.local.dao.ProfileDao
import com.pelvevio.kuvataru.data.local.dao.ProfileDao_Impl
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class KuvaTaruDatabase_Impl : KuvaTaruDatabase() {
  private val _pathDao: Lazy<PathDao> = lazy {
    PathDao_Impl(this)
  }

  private val _profileDao: Lazy<ProfileDao> = lazy {
    ProfileDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6,
        "7f23612caa1840a21a6fba0855589104", "f88db12da66f2d49d3df3960ca70bbbb") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `paths` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileId` INTEGER NOT NULL, `title` TEXT NOT NULL, `templateType` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `celebrationAudioUri` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `path_steps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathId` INTEGER NOT NULL, `imageId` TEXT NOT NULL, `imageUri` TEXT, `text` TEXT NOT NULL, `position` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, `timerDurationSeconds` INTEGER NOT NULL, `audioUri` TEXT, FOREIGN KEY(`pathId`) REFERENCES `paths`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_path_steps_pathId` ON `path_steps` (`pathId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `child_profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `avatarResId` INTEGER, `avatarUri` TEXT, `streakCount` INTEGER NOT NULL, `lastCompletedTimestamp` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f23612caa1840a21a6fba0855589104')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `paths`")
        connection.execSQL("DROP TABLE IF EXISTS `path_steps`")
        connection.execSQL("DROP TABLE IF EXISTS `child_profiles`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsPaths: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPaths.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaths.put("profileId", TableInfo.Column("profileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaths.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaths.put("templateType", TableInfo.Column("templateType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaths.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaths.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaths.put("celebrationAudioUri", TableInfo.Column("celebrationAudioUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPaths: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPaths: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPaths: TableInfo = TableInfo("paths", _columnsPaths, _foreignKeysPaths, _indicesPaths)
        val _existingPaths: TableInfo = read(connection, "paths")
        if (!_infoPaths.equals(_existingPaths)) {
          return ValidationResult(false, """
              |paths(com.pelvevio.kuvataru.data.local.entities.PathEntity).
              | Expected:
              |${_infoPaths}
              | Found:
              |${_existingPaths}
              """.trimMargin())
        }
        val _columnsPathSteps: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPathSteps.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPathSteps.put("pathId", TableInfo.Column("pathId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPathSteps.put("imageId", TableInfo.Column("imageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPathSteps.put("imageUri", TableInfo.Column("imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPathSteps.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPathSteps.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPathSteps.put("isDone", TableInfo.Column("isDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPathSteps.put("timerDurationSeconds", TableInfo.Column("timerDurationSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPathSteps.put("audioUri", TableInfo.Column("audioUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPathSteps: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysPathSteps.add(TableInfo.ForeignKey("paths", "CASCADE", "NO ACTION", listOf("pathId"), listOf("id")))
        val _indicesPathSteps: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesPathSteps.add(TableInfo.Index("index_path_steps_pathId", false, listOf("pathId"), listOf("ASC")))
        val _infoPathSteps: TableInfo = TableInfo("path_steps", _columnsPathSteps, _foreignKeysPathSteps, _indicesPathSteps)
        val _existingPathSteps: TableInfo = read(connection, "path_steps")
        if (!_infoPathSteps.equals(_existingPathSteps)) {
          return ValidationResult(false, """
              |path_steps(com.pelvevio.kuvataru.data.local.entities.PathStepEntity).
              | Expected:
              |${_infoPathSteps}
              | Found:
              |${_existingPathSteps}
              """.trimMargin())
        }
        val _columnsChildProfiles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChildProfiles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChildProfiles.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChildProfiles.put("avatarResId", TableInfo.Column("avatarResId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChildProfiles.put("avatarUri", TableInfo.Column("avatarUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChildProfiles.put("streakCount", TableInfo.Column("streakCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChildProfiles.put("lastCompletedTimestamp", TableInfo.Column("lastCompletedTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChildProfiles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChildProfiles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChildProfiles: TableInfo = TableInfo("child_profiles", _columnsChildProfiles, _foreignKeysChildProfiles, _indicesChildProfiles)
        val _existingChildProfiles: TableInfo = read(connection, "child_profiles")
        if (!_infoChildProfiles.equals(_existingChildProfiles)) {
          return ValidationResult(false, """
              |child_profiles(com.pelvevio.kuvataru.data.local.entities.ChildProfileEntity).
              | Expected:
              |${_infoChildProfiles}
              | Found:
              |${_existingChildProfiles}
              """.trimMargin())
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "paths", "path_steps",
        "child_profiles")
  }

  public override fun clearAllTables() {
    super.performClear(true, "paths", "path_steps", "child_profiles")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PathDao::class, PathDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProfileDao::class, ProfileDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun pathDao(): PathDao = _pathDao.value

  public override fun profileDao(): ProfileDao = _profileDao.value
}
