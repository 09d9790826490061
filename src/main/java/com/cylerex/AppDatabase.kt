/*
 * Provides the app's Room database, which stores LanguageItem rows in schema version 1 and hands
 * out CameraDao to reach them. getDatabase builds one instance on first use, keeps it in the
 * companion's volatile field and returns that same instance on every later call.
 */
package com.cylerex

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.util.LanguageItem
import app.dao.CameraDao

/*
 * Roomデータベースとテーブル定義を一元管理するクラス
 * 用途: アプリ全体で共有するデータベースインスタンスの提供
 */
@Database(
    entities = [LanguageItem::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    /*
     * 用途: データベースからDAOインスタンスを取得
     * 引数: なし
     * 戻り値: CameraDaoのインスタンス
     */
    abstract fun cameraDao(): CameraDao

    companion object DatabaseProvider {

        /*
         * 用途: データベースのシングルトンインスタンス（マルチスレッド対応のため@Volatileを使用）
         */
        @Volatile
        var instance: AppDatabase? = null

        /*
         * 用途: アプリ全体でデータベースインスタンスを共有
         * 引数: context - アプリケーションコンテキスト
         * 戻り値: AppDatabaseのインスタンス
         */
        fun getDatabase(context: Context): AppDatabase {
            // This is double-checked locking. The unlocked read returns quickly once the database
            // exists, and the second check inside synchronized stops two threads that both saw
            // null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context,
                    AppDatabase::class.java,
                    "camera_database"
                ).build().also { instance = it }
            }
        }
    }
}
