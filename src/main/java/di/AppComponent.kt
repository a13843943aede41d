package di

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton
import jp.norriza.user.UserApp

/**
 * App-wide graph: UserApp gets the DispatchingAndroidInjector that injects the activities and
 * services contributed in ActivityBindingModule.
 */
@Singleton
@Component(modules = [AndroidInjectionModule::class, AppModule::class, ActivityBindingModule::class])
interface AppComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(context: Context): Builder

        fun build(): AppComponent
    }

    fun inject(app: UserApp)
}
