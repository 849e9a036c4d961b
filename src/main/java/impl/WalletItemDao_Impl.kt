package impl

import androidx.room.RoomDatabase
import dao.WalletItemDao

/** The generated side of [WalletItemDao], which has no queries. */
class WalletItemDao_Impl(database: RoomDatabase) : WalletItemDao
