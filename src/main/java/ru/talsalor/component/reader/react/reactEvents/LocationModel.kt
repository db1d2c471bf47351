package ru.talsalor.component.reader.react.reactEvents

/**
 * Where the reader is in a book: location 0..1 of the whole, the cfi of the place, its chapter.
 */
class LocationModel {
    var location: Double = 0.0
    var cfi: String = ""
    var chapterNumber: Int = 0
}
