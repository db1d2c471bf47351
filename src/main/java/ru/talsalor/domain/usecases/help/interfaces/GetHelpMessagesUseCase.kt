/*
 * Declares no members; GetHelpMessagesUseCaseImpl implements it.
 */
package ru.talsalor.domain.usecases.help.interfaces

interface GetHelpMessagesUseCase
