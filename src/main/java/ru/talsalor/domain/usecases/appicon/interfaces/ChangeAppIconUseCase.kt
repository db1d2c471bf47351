/*
 * Declares no members; ChangeAppIconUseCaseImpl is the implementation shown here.
 */
package ru.talsalor.domain.usecases.appicon.interfaces

interface ChangeAppIconUseCase
