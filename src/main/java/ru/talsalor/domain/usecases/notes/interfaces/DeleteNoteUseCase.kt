/*
 * Deletes the note with this id and finishes with no value.
 */
package ru.talsalor.domain.usecases.notes.interfaces

import io.reactivex.rxjava3.core.Completable

interface DeleteNoteUseCase {
    fun execute(noteId: Int): Completable
}
