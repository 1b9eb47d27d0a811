/*
 * Declares the Dagger component that injects MainActivity, drawing on AppComponent's bindings plus
 * the two listed modules.
 */
package app.di.component;

import app.di.factory.ActivityModule;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.dragger.scope.PerActivity;
import com.valrerix.smarthome.ui.home.MainActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class,modules = {AppToolsModule.class, ActivityModule.class})
public interface MainActivityComponent2 {
    // Fills MainActivity's injected members from this graph.
    void inject(MainActivity activity);
}
