/*
 * Checks three things about PreferenceDataStoreWrapper.edit: it returns what its transform
 * produced, the result is persisted to a DataStore file in a temporary folder, and the returned
 * preferences are frozen.
 */
package app.datastore

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.okio.OkioStorage
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class PreferenceDataStoreWrapperTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun storesWhatTheTransformReturnsFrozen() = runBlocking {
        val name = stringPreferencesKey("name")
        // A plain DataStore that freezes nothing itself, so the freezing seen here is the wrapper's.
        val plainStore = DataStoreFactory.create(
            OkioStorage(FileSystem.SYSTEM, PreferencesSerializer, producePath = {
                folder.root.resolve("settings.preferences_pb").toOkioPath()
            })
        )
        val store = PreferenceDataStoreWrapper(plainStore)

        // The result is read back both from edit's return value and from data's first emission.
        val saved = store.edit { it[name] = "Hanako" }

        assertEquals("Hanako", saved[name])
        assertEquals("Hanako", store.data.first()[name])
        // The cast reaches MutablePreferences' setter, which throws once the preferences are
        // frozen.
        assertThrows(IllegalStateException::class.java) { (saved as MutablePreferences)[name] = "Taro" }
        // Makes runBlocking, and so the test method, return Unit.
        Unit
    }
}
