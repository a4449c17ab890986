package com.player.presentation.screens.pages.main

import com.player.core.database.table.OfflineMusicTable

class IndexedItemKey(
    private val key: Function1<OfflineMusicTable?, Any?>,
    private val items: List<OfflineMusicTable?>
) : Function1<Int, Any?> {

    /**
     * The index must be within items; a null item is passed to key as is.
     */
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
