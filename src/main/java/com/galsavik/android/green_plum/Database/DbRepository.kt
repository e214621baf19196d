/*
 * Generic contract for a store of items keyed by string id, covering upsert of one or many items,
 * lookup, and removal of one or all items.
 */
package com.galsavik.android.green_plum.Database

interface DbRepository<T> {
    fun getThreadName(): String { return "RealmRepositoryWorkThread" }

    fun addOrUpdate(item: T)
    fun addOrUpdate(items: Iterable<T>)

    fun query(itemId: String): T?
    fun queryAll(): List<T>

    fun remove(itemId: String)
    fun removeAll()
}
