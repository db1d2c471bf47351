/*
 * An empty interface that declares no members.
 */
package ru.talsalor.domain.repository.interfaces.local

interface CreatorDbRepository
