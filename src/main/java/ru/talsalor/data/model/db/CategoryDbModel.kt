/*
 * Room entity for one row of the "categories" table, keyed by id, holding the category's display
 * data, child ids, count and images.
 */
package ru.talsalor.data.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.talsalor.data.model.domain.ImageModel

@Entity(tableName = "categories")
data class CategoryDbModel(
    @PrimaryKey val id: Int,
    val name: String,
    val color: String,
    val weight: Int,
    val type: List<String>,
    val children: List<Int>,
    val isCompilation: Boolean,
    val count: Int,
    val images: List<ImageModel>
)
