package ru.talsalor.data.repository.net

import ru.talsalor.domain.repository.interfaces.net.SpineNetRepository
import ru.talsalor.environment.net.api.TalsalorApiInterface

/**
 * SpineNetRepository declares no call yet, so the API is not used.
 */
class SpineNetRepositoryImpl(talsalorApi: TalsalorApiInterface) : SpineNetRepository
