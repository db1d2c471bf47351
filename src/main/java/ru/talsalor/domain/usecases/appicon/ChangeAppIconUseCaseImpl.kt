/*
 * Implements ChangeAppIconUseCase with no members of its own, holding only a Context and Settings.
 */
package ru.talsalor.domain.usecases.appicon

import android.content.Context
import ru.talsalor.domain.usecases.appicon.interfaces.ChangeAppIconUseCase
import ru.talsalor.environment.Settings

class ChangeAppIconUseCaseImpl(
    private val context: Context,
    private val settings: Settings
) : ChangeAppIconUseCase
