package ru.talsalor.component.itemdetail.screens.item

/**
 * The card of an item.
 */
class ItemDetailPresenter
