package di

import android.content.Context
import androidx.room.Room
import app.network.RetrofitProvider
import dagger.Module
import dagger.Provides
import dao.CampaignDao
import javax.inject.Singleton
import jp.norriza.user.db.CampaignDatabase
import jp.norriza.user.network.api.AboutAppApi
import jp.norriza.user.network.api.MessageAPI
import jp.norriza.user.network.api.ServiceUsageAPI

@Module
class AppModule {

    /**
     * Main-thread queries are allowed: MainActivity marks a campaign read on the UI thread.
     */
    @Provides
    @Singleton
    fun provideCampaignDatabase(context: Context): CampaignDatabase =
        Room.databaseBuilder(context, CampaignDatabase::class.java, "campaign.db")
            .allowMainThreadQueries()
            .build()

    @Provides
    fun provideCampaignDao(database: CampaignDatabase): CampaignDao = database.campaignDao()

    @Provides
    @Singleton
    fun provideMessageApi(): MessageAPI =
        RetrofitProvider.Companion.getWeb().create(MessageAPI::class.java)

    @Provides
    @Singleton
    fun provideServiceUsageApi(): ServiceUsageAPI =
        RetrofitProvider.Companion.getWeb().create(ServiceUsageAPI::class.java)

    @Provides
    @Singleton
    fun provideAboutAppApi(): AboutAppApi =
        RetrofitProvider.Companion.getApi().create(AboutAppApi::class.java)
}
