/*
 * An interface with no members, so implementing it requires nothing.
 */
package ru.talsalor.domain.usecases.spine.intefaces

interface GetSpineUseCase
