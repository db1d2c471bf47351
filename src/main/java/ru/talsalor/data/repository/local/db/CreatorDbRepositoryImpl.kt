package ru.talsalor.data.repository.local.db

import ru.talsalor.domain.repository.interfaces.local.CreatorDbRepository
import ru.talsalor.environment.db.ContentDatabase

/** Creators come inside items; nothing is stored apart. */
class CreatorDbRepositoryImpl(contentDatabase: ContentDatabase) : CreatorDbRepository
