package ru.talsalor.domain.common

/**
 * Where data comes from: the server, the database, or both in the given order (two emissions).
 */
enum class SourceType {
    NET,
    DB,
    DB_AND_NET,
    NET_AND_DB
}
