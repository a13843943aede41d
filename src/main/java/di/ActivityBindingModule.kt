package di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import jp.norriza.user.service.FcmListenerService
import jp.norriza.user.view.activity.MainActivity
import jp.norriza.user.view.briradex.activity.BriraDexDetailActivity
import jp.norriza.user.view.briradex.activity.PushCampaignsActivity

/**
 * The activities and services that call AndroidInjection.inject(this).
 */
@Module
abstract class ActivityBindingModule {

    @ContributesAndroidInjector(modules = [MainActivityModule::class])
    abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector
    abstract fun contributeBriraDexDetailActivity(): BriraDexDetailActivity

    @ContributesAndroidInjector
    abstract fun contributePushCampaignsActivity(): PushCampaignsActivity

    @ContributesAndroidInjector
    abstract fun contributeFcmListenerService(): FcmListenerService
}
