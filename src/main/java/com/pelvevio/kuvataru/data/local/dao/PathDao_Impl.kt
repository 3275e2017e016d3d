/*
 * Implements PathDao over a RoomDatabase for paths and their ordered steps. Writes go through
 * adapters built once in init, each binding entity fields to numbered ? placeholders in column
 * order, and run inside performSuspending calls. Reads return Flows from createFlow that run the
 * query again whenever the paths or path_steps table changes. Each read first collects the
 * selected path ids into a LongSparseArray of empty lists. __fetchRelationshipPathSteps then fills
 * those lists with steps, and the path rows are read a second time and paired with their lists as
 * PathWithSteps. All fields are vals set in init, so every call shares the same adapters and
 * database.
 */
package com.pelvevio.kuvataru.data.local.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.pelvevio.kuvataru.data.local.entities.PathEntity
import com.pelvevio.kuvataru.data.local.entities.PathStepEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Holds one database reference and five write adapters, one per statement shape. Every public
 * method either runs a write through an adapter or a hand-built statement, or builds a Flow query;
 * all take their connections from __db.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class PathDao_Impl(
  __db: RoomDatabase,
) : PathDao {
  private val __db: RoomDatabase

  /**
   * Inserts paths. The statement wraps the first parameter in nullif, so a path whose id is 0 is
   * written with a NULL id, while a path with, say, id 12 is written as 12.
   */
  private val __insertAdapterOfPathEntity: EntityInsertAdapter<PathEntity>

  private val __insertAdapterOfPathStepEntity: EntityInsertAdapter<PathStepEntity>

  /**
   * Deletes match on id alone, since no other field is bound. A copy with other fields out of date
   * but the right id still removes the row.
   */
  private val __deleteAdapterOfPathEntity: EntityDeleteOrUpdateAdapter<PathEntity>

  /**
   * Rewrites all seven columns of the row whose id equals entity.id. The id is bound both as the
   * new value and in WHERE, so this adapter never changes a row's key.
   */
  private val __updateAdapterOfPathEntity: EntityDeleteOrUpdateAdapter<PathEntity>

  /**
   * Same scheme as the path update, but with ten parameters: nine for the SET list and a tenth for
   * WHERE.
   */
  private val __updateAdapterOfPathStepEntity: EntityDeleteOrUpdateAdapter<PathStepEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPathEntity = object : EntityInsertAdapter<PathEntity>() {
      // With OR ABORT, a constraint conflict fails the statement with an exception; the existing
      // row is not replaced and the new row is not skipped.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `paths` (`id`,`profileId`,`title`,`templateType`,`createdAt`,`updatedAt`,`celebrationAudioUri`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PathEntity) {
        // Parameter numbers follow the column list above, starting at 1. An id of 0 bound here is
        // what nullif turns into NULL.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.profileId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.templateType)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
        // celebrationAudioUri is optional, so a null value binds SQL NULL rather than text.
        val _tmpCelebrationAudioUri: String? = entity.celebrationAudioUri
        if (_tmpCelebrationAudioUri == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCelebrationAudioUri)
        }
      }
    }
    this.__insertAdapterOfPathStepEntity = object : EntityInsertAdapter<PathStepEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `path_steps` (`id`,`pathId`,`imageId`,`imageUri`,`text`,`position`,`isDone`,`timerDurationSeconds`,`audioUri`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PathStepEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.pathId)
        statement.bindText(3, entity.imageId)
        val _tmpImageUri: String? = entity.imageUri
        if (_tmpImageUri == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpImageUri)
        }
        statement.bindText(5, entity.text)
        statement.bindLong(6, entity.position.toLong())
        // isDone is stored as an integer, 1 for true and 0 for false. The read path maps any
        // nonzero value back to true, so a stored 2 also reads as done.
        val _tmp: Int = if (entity.isDone) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.timerDurationSeconds.toLong())
        val _tmpAudioUri: String? = entity.audioUri
        if (_tmpAudioUri == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpAudioUri)
        }
      }
    }
    this.__deleteAdapterOfPathEntity = object : EntityDeleteOrUpdateAdapter<PathEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `paths` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PathEntity) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfPathEntity = object : EntityDeleteOrUpdateAdapter<PathEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `paths` SET `id` = ?,`profileId` = ?,`title` = ?,`templateType` = ?,`createdAt` = ?,`updatedAt` = ?,`celebrationAudioUri` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PathEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.profileId)
        statement.bindText(3, entity.title)
        statement.bindText(4, entity.templateType)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
        val _tmpCelebrationAudioUri: String? = entity.celebrationAudioUri
        if (_tmpCelebrationAudioUri == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpCelebrationAudioUri)
        }
        // Parameter 8 is the WHERE key. If no row has this id, the update changes nothing and
        // raises no error.
        statement.bindLong(8, entity.id)
      }
    }
    this.__updateAdapterOfPathStepEntity = object : EntityDeleteOrUpdateAdapter<PathStepEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `path_steps` SET `id` = ?,`pathId` = ?,`imageId` = ?,`imageUri` = ?,`text` = ?,`position` = ?,`isDone` = ?,`timerDurationSeconds` = ?,`audioUri` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PathStepEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.pathId)
        statement.bindText(3, entity.imageId)
        val _tmpImageUri: String? = entity.imageUri
        if (_tmpImageUri == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpImageUri)
        }
        statement.bindText(5, entity.text)
        statement.bindLong(6, entity.position.toLong())
        val _tmp: Int = if (entity.isDone) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.timerDurationSeconds.toLong())
        val _tmpAudioUri: String? = entity.audioUri
        if (_tmpAudioUri == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpAudioUri)
        }
        // Parameter 10 selects the row. Because id is bound in both SET and WHERE, this update
        // cannot move a step to another id.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * The false and true flags run this on a writable connection inside a transaction. The Long
   * returned is the row id that insertAndReturnId reports for the inserted row.
   */
  public override suspend fun insertPath(path: PathEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __insertAdapterOfPathEntity.insertAndReturnId(_connection, path)
    _result
  }

  /**
   * All steps are inserted in one transaction. If any insert throws, for example on a constraint
   * conflict, the steps already inserted in this call are rolled back with it. An empty list
   * inserts nothing.
   */
  public override suspend fun insertSteps(steps: List<PathStepEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPathStepEntity.insert(_connection, steps)
  }

  /**
   * Removes only the paths row matched by id; this statement does not touch path_steps rows.
   */
  public override suspend fun deletePath(path: PathEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __deleteAdapterOfPathEntity.handle(_connection, path)
  }

  public override suspend fun updatePath(path: PathEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfPathEntity.handle(_connection, path)
  }

  public override suspend fun updateStep(step: PathStepEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPathStepEntity.handle(_connection, step)
  }

  /**
   * The query runs again whenever paths or path_steps changes, so editing a step also re-emits the
   * whole list. Rows come newest first by updatedAt, so a path with updatedAt 200 precedes one
   * with 100. The true flag runs both passes and the step fetch in one transaction, so they all
   * see the same data.
   */
  public override fun getAllPathsWithStepsForProfile(profileId: Long): Flow<List<PathWithSteps>> {
    val _sql: String = "SELECT * FROM paths WHERE profileId = ? ORDER BY updatedAt DESC"
    return createFlow(__db, true, arrayOf("path_steps","paths")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, profileId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTemplateType: Int = getColumnIndexOrThrow(_stmt, "templateType")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCelebrationAudioUri: Int = getColumnIndexOrThrow(_stmt,
            "celebrationAudioUri")
        val _collectionSteps: LongSparseArray<MutableList<PathStepEntity>> =
            LongSparseArray<MutableList<PathStepEntity>>()
        // The first pass only collects path ids, each with an empty list. A path with no steps
        // therefore ends up with an empty list instead of a missing key.
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionSteps.containsKey(_tmpKey)) {
            _collectionSteps.put(_tmpKey, ArrayList<PathStepEntity>())
          }
        }
        // reset rewinds the same prepared query for the second pass. The bound profileId stays in
        // place, because resetting a statement does not clear its bindings.
        _stmt.reset()
        // Fills the lists in place before any PathWithSteps is built, so each path object gets its
        // full step list.
        __fetchRelationshipPathSteps(_connection, _collectionSteps)
        val _result: MutableList<PathWithSteps> = mutableListOf()
        while (_stmt.step()) {
          val _item: PathWithSteps
          val _tmpPath: PathEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProfileId: Long
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTemplateType: String
          _tmpTemplateType = _stmt.getText(_columnIndexOfTemplateType)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCelebrationAudioUri: String?
          if (_stmt.isNull(_columnIndexOfCelebrationAudioUri)) {
            _tmpCelebrationAudioUri = null
          } else {
            _tmpCelebrationAudioUri = _stmt.getText(_columnIndexOfCelebrationAudioUri)
          }
          _tmpPath =
              PathEntity(_tmpId,_tmpProfileId,_tmpTitle,_tmpTemplateType,_tmpCreatedAt,_tmpUpdatedAt,_tmpCelebrationAudioUri)
          val _tmpStepsCollection: MutableList<PathStepEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          // The first pass added a list for every id it read and both passes run in one
          // transaction, so the lookup finds a list. checkNotNull throws if it does not.
          _tmpStepsCollection = checkNotNull(_collectionSteps.get(_tmpKey_1)) {
              "Required value was null."
          }
          _item = PathWithSteps(_tmpPath,_tmpStepsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllPathsWithSteps(): Flow<List<PathWithSteps>> {
    val _sql: String = "SELECT * FROM paths ORDER BY updatedAt DESC"
    // Same two-pass read as getAllPathsWithStepsForProfile, but with no profile filter and so no
    // parameter to bind.
    return createFlow(__db, true, arrayOf("path_steps","paths")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTemplateType: Int = getColumnIndexOrThrow(_stmt, "templateType")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCelebrationAudioUri: Int = getColumnIndexOrThrow(_stmt,
            "celebrationAudioUri")
        val _collectionSteps: LongSparseArray<MutableList<PathStepEntity>> =
            LongSparseArray<MutableList<PathStepEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionSteps.containsKey(_tmpKey)) {
            _collectionSteps.put(_tmpKey, ArrayList<PathStepEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipPathSteps(_connection, _collectionSteps)
        val _result: MutableList<PathWithSteps> = mutableListOf()
        while (_stmt.step()) {
          val _item: PathWithSteps
          val _tmpPath: PathEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProfileId: Long
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTemplateType: String
          _tmpTemplateType = _stmt.getText(_columnIndexOfTemplateType)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCelebrationAudioUri: String?
          if (_stmt.isNull(_columnIndexOfCelebrationAudioUri)) {
            _tmpCelebrationAudioUri = null
          } else {
            _tmpCelebrationAudioUri = _stmt.getText(_columnIndexOfCelebrationAudioUri)
          }
          _tmpPath =
              PathEntity(_tmpId,_tmpProfileId,_tmpTitle,_tmpTemplateType,_tmpCreatedAt,_tmpUpdatedAt,_tmpCelebrationAudioUri)
          val _tmpStepsCollection: MutableList<PathStepEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          _tmpStepsCollection = checkNotNull(_collectionSteps.get(_tmpKey_1)) {
              "Required value was null."
          }
          _item = PathWithSteps(_tmpPath,_tmpStepsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getPathWithStepsById(pathId: Long): Flow<PathWithSteps?> {
    val _sql: String = "SELECT * FROM paths WHERE id = ?"
    // Emits null when no path has this id. Because the query reruns on changes to either table,
    // deleting the path later makes the Flow emit null.
    return createFlow(__db, true, arrayOf("path_steps","paths")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindLong(_argIndex, pathId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTemplateType: Int = getColumnIndexOrThrow(_stmt, "templateType")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfCelebrationAudioUri: Int = getColumnIndexOrThrow(_stmt,
            "celebrationAudioUri")
        val _collectionSteps: LongSparseArray<MutableList<PathStepEntity>> =
            LongSparseArray<MutableList<PathStepEntity>>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
          if (!_collectionSteps.containsKey(_tmpKey)) {
            _collectionSteps.put(_tmpKey, ArrayList<PathStepEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipPathSteps(_connection, _collectionSteps)
        val _result: PathWithSteps?
        if (_stmt.step()) {
          val _tmpPath: PathEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpProfileId: Long
          _tmpProfileId = _stmt.getLong(_columnIndexOfProfileId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTemplateType: String
          _tmpTemplateType = _stmt.getText(_columnIndexOfTemplateType)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpCelebrationAudioUri: String?
          if (_stmt.isNull(_columnIndexOfCelebrationAudioUri)) {
            _tmpCelebrationAudioUri = null
          } else {
            _tmpCelebrationAudioUri = _stmt.getText(_columnIndexOfCelebrationAudioUri)
          }
          _tmpPath =
              PathEntity(_tmpId,_tmpProfileId,_tmpTitle,_tmpTemplateType,_tmpCreatedAt,_tmpUpdatedAt,_tmpCelebrationAudioUri)
          val _tmpStepsCollection: MutableList<PathStepEntity>
          val _tmpKey_1: Long
          _tmpKey_1 = _stmt.getLong(_columnIndexOfId)
          _tmpStepsCollection = checkNotNull(_collectionSteps.get(_tmpKey_1)) {
              "Required value was null."
          }
          _result = PathWithSteps(_tmpPath,_tmpStepsCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every step with this pathId in one statement, inside its own transaction. Zero
   * matching rows is not an error.
   */
  public override suspend fun deleteStepsByPathId(pathId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM path_steps WHERE pathId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    try {
      _stmt.bindLong(_argIndex, pathId)
      // A DELETE yields no result rows, so a single step call runs it to completion.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Takes path ids as keys and appends each matching step to that key's list. The caller keeps the
   * map and reads the filled lists afterwards. An empty map returns at once, without issuing a
   * query.
   */
  private fun __fetchRelationshipPathSteps(_connection: SQLiteConnection,
    _map: LongSparseArray<MutableList<PathStepEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    // Too many keys for one IN (...) list: fetch in smaller batches
    if (_map.size() > 999) {
      // Each smaller map handed to the block holds the same list objects as _map, so steps added
      // for one batch land in the caller's lists. For example, 2500 ids are split into several
      // batches, each within the limit.
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshipPathSteps(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`pathId`,`imageId`,`imageUri`,`text`,`position`,`isDone`,`timerDurationSeconds`,`audioUri` FROM `path_steps` WHERE `pathId` IN (")
    val _inputSize: Int = _map.size()
    // appendPlaceholders writes one ? per key, comma separated, so 3 keys give ?,?,? inside the
    // parentheses.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the sparse array's index order. The loop uses the same size as the
    // placeholder count, so every ? gets a value.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no pathId column, the method returns and the lists keep what they
      // already held.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "pathId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed indexes 0 to 8 are valid only because the SELECT above names its nine columns in
      // this exact order. Changing that column list means changing these indexes too.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfPathId: Int = 1
      val _columnIndexOfImageId: Int = 2
      val _columnIndexOfImageUri: Int = 3
      val _columnIndexOfText: Int = 4
      val _columnIndexOfPosition: Int = 5
      val _columnIndexOfIsDone: Int = 6
      val _columnIndexOfTimerDurationSeconds: Int = 7
      val _columnIndexOfAudioUri: Int = 8
      // The query has no ORDER BY, so steps are appended in the order SQLite returns them, not
      // sorted by position.
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        // A row whose pathId has no list in the map is skipped.
        val _tmpRelation: MutableList<PathStepEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: PathStepEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPathId: Long
          _tmpPathId = _stmt.getLong(_columnIndexOfPathId)
          val _tmpImageId: String
          _tmpImageId = _stmt.getText(_columnIndexOfImageId)
          val _tmpImageUri: String?
          if (_stmt.isNull(_columnIndexOfImageUri)) {
            _tmpImageUri = null
          } else {
            _tmpImageUri = _stmt.getText(_columnIndexOfImageUri)
          }
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpPosition: Int
          // Integer columns are read as 64-bit values and narrowed with toInt to fit the entity's
          // Int fields.
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpIsDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDone).toInt()
          _tmpIsDone = _tmp != 0
          val _tmpTimerDurationSeconds: Int
          _tmpTimerDurationSeconds = _stmt.getLong(_columnIndexOfTimerDurationSeconds).toInt()
          val _tmpAudioUri: String?
          if (_stmt.isNull(_columnIndexOfAudioUri)) {
            _tmpAudioUri = null
          } else {
            _tmpAudioUri = _stmt.getText(_columnIndexOfAudioUri)
          }
          _item_1 =
              PathStepEntity(_tmpId,_tmpPathId,_tmpImageId,_tmpImageUri,_tmpText,_tmpPosition,_tmpIsDone,_tmpTimerDurationSeconds,_tmpAudioUri)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list, because every field here maps directly to a Long, Int, Boolean or
     * String column without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
