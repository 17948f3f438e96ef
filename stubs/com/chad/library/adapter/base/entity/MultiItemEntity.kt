// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry here serves:
// a list row that names its own view type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
