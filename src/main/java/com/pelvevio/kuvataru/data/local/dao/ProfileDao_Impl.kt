/*
 * Room's implementation of the profile queries, reading and writing rows of child_profiles through
 * prepared SQLite statements. Insert, update and delete each use an adapter built once in init,
 * and each runs in performSuspending as a writable transaction. One helper binds the six columns
 * for both insert and update, and another maps a result row back to a ChildProfileEntity.
 * getAllProfiles returns a Flow whose query runs again whenever child_profiles changes, while
 * getProfileById reads once in a read-only call.
 */
package com.pelvevio.kuvataru.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.pelvevio.kuvataru.data.local.entities.ChildProfileEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class ProfileDao_Impl(
  __db: RoomDatabase,
) : ProfileDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfChildProfileEntity: EntityInsertAdapter<ChildProfileEntity>

  private val __deleteAdapterOfChildProfileEntity: EntityDeleteOrUpdateAdapter<ChildProfileEntity>

  private val __updateAdapterOfChildProfileEntity: EntityDeleteOrUpdateAdapter<ChildProfileEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfChildProfileEntity = object : EntityInsertAdapter<ChildProfileEntity>() {
      // nullif(?, 0) binds NULL in place of an id of 0, leaving the key for the database to pick.
      // A non-zero id writes that id, and OR REPLACE replaces any row that clashes with it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `child_profiles` (`id`,`name`,`avatarResId`,`avatarUri`,`streakCount`,`lastCompletedTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChildProfileEntity) {
        __bindColumns(statement, entity)
      }
    }
    this.__deleteAdapterOfChildProfileEntity = object :
        EntityDeleteOrUpdateAdapter<ChildProfileEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `child_profiles` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ChildProfileEntity) {
        // Rows are matched on id alone; the entity's other fields do not take part.
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfChildProfileEntity = object :
        EntityDeleteOrUpdateAdapter<ChildProfileEntity>() {
      // The id is bound twice, as SET id (parameter 1) and as WHERE id (parameter 7), from the
      // same entity.id, so an update never moves a row to a new id. If no row has that id, nothing
      // changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `child_profiles` SET `id` = ?,`name` = ?,`avatarResId` = ?,`avatarUri` = ?,`streakCount` = ?,`lastCompletedTimestamp` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ChildProfileEntity) {
        __bindColumns(statement, entity)
        // Parameter 7 is the WHERE id; parameters 1 to 6 were already filled by __bindColumns.
        statement.bindLong(7, entity.id)
      }
    }
  }

  public override suspend fun insertProfile(profile: ChildProfileEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfChildProfileEntity.insertAndReturnId(_connection, profile)
    _result
  }

  public override suspend fun deleteProfile(profile: ChildProfileEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfChildProfileEntity.handle(_connection, profile)
  }

  public override suspend fun updateProfile(profile: ChildProfileEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfChildProfileEntity.handle(_connection, profile)
  }

  public override fun getAllProfiles(): Flow<List<ChildProfileEntity>> {
    val _sql: String = "SELECT * FROM child_profiles ORDER BY name ASC"
    // The table list tells Room which table's changes make the flow run the query again and emit a
    // new list.
    return createFlow(__db, false, arrayOf("child_profiles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ChildProfileEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readChildProfileEntity(_stmt))
        }
        _result
      } finally {
        // Closed in finally so the statement is released even if reading a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getProfileById(id: Long): ChildProfileEntity? {
    val _sql: String = "SELECT * FROM child_profiles WHERE id = ?"
    // Read-only and outside a transaction, since it only selects.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        // Only the first row is read; if no row has that id, the result is null.
        if (_stmt.step()) __readChildProfileEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  // The six columns in table order; the insert and the update bind them the same way.
  private fun __bindColumns(statement: SQLiteStatement, entity: ChildProfileEntity) {
    // With the insert statement, an id of 0 bound here becomes NULL through nullif in the SQL.
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    val _tmpAvatarResId: Int? = entity.avatarResId
    // The nullable columns bind an explicit NULL, because a parameter left unbound would not be
    // cleared between uses of the statement.
    if (_tmpAvatarResId == null) {
      statement.bindNull(3)
    } else {
      // SQLite integers are 64-bit, so the Int is widened to Long; __readChildProfileEntity
      // narrows it back with toInt().
      statement.bindLong(3, _tmpAvatarResId.toLong())
    }
    val _tmpAvatarUri: String? = entity.avatarUri
    if (_tmpAvatarUri == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpAvatarUri)
    }
    statement.bindLong(5, entity.streakCount.toLong())
    statement.bindLong(6, entity.lastCompletedTimestamp)
  }

  private fun __readChildProfileEntity(_stmt: SQLiteStatement): ChildProfileEntity {
    // Indexes are looked up by column name because the queries use SELECT *. A missing column
    // throws instead of reading the wrong column.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfAvatarResId: Int = getColumnIndexOrThrow(_stmt, "avatarResId")
    val _columnIndexOfAvatarUri: Int = getColumnIndexOrThrow(_stmt, "avatarUri")
    val _columnIndexOfStreakCount: Int = getColumnIndexOrThrow(_stmt, "streakCount")
    val _columnIndexOfLastCompletedTimestamp: Int = getColumnIndexOrThrow(_stmt,
        "lastCompletedTimestamp")
    val _tmpAvatarResId: Int? = if (_stmt.isNull(_columnIndexOfAvatarResId)) null else
        _stmt.getLong(_columnIndexOfAvatarResId).toInt()
    val _tmpAvatarUri: String? = if (_stmt.isNull(_columnIndexOfAvatarUri)) null else
        _stmt.getText(_columnIndexOfAvatarUri)
    return ChildProfileEntity(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfName),
        _tmpAvatarResId, _tmpAvatarUri, _stmt.getLong(_columnIndexOfStreakCount).toInt(),
        _stmt.getLong(_columnIndexOfLastCompletedTimestamp))
  }

  public companion object {
    /**
     * Every column is a primitive or text, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
