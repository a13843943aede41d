/*
 * Adds an edit helper that runs a transform on a mutable copy of the current preferences inside
 * one updateData call.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData {
        it.toMutablePreferences().apply { transform(this) }
    }
