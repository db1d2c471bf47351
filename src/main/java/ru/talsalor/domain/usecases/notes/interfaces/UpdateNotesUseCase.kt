package ru.talsalor.domain.usecases.notes.interfaces

import io.reactivex.rxjava3.core.Completable

/**
 * Sends the note changes made offline, then stores the server's notes.
 */
interface UpdateNotesUseCase {
    fun execute(): Completable
}
