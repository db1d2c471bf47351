/*
 * Keys that the items-list interactor switches on to pick which stored list or server page to
 * load; any constant that neither switch names yields an empty list.
 */
package ru.talsalor.domain.common

/**
 * What a group or a list shows.
 */
enum class ContentType {
    ITEMS_BY_CATEGORY,
    SEARCH,
    SEARCHED_BY_FILTER,
    SEARCHED_ITEMS_IN_DB,
    LAST_CONSUMED_ITEMS,
    MY_BOOKS_AND_HYBRIDS,
    MY_AUDIOS,
    MY_VIDEOS,
    MY_COURSES,
    MY_DOCUMENTS,
    WISHLIST,
    ARCHIVE,
    ITEMS_IN_TEST_RESULT,
    BESTSELLERS_BOOKS,
    MOST_READABLE_BOOKS,
    NEW_BOOKS,
    AUDIOS,
    VIDEOS,
    COURSES,
    DOCUMENTS,
    TESTS,
    GAMES,
    BANNERS,
    EVENTS,
    UNKNOWN
}
