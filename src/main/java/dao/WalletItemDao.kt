package dao

/** The DAO of the walletItems table, which migration 4 to 5 drops; it has no queries left. */
interface WalletItemDao
