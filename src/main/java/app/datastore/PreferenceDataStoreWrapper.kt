/*
 * Wraps another preference DataStore, reading through its data flow and sending every update to
 * the delegate after converting the transformed result with toPreferences.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class PreferenceDataStoreWrapper(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {
    override val data: Flow<Preferences>
        get() = delegate.data

    // The transformed preferences are frozen so they can no longer be changed after the update.
    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences =
        delegate.updateData {
            transform(it).toPreferences()
        }
}
