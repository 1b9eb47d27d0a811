/*
 * Declares the Dagger component that injects MyQRCodeActivity, built on AppComponent and the
 * AppToolsModule and ActivityModule bindings.
 */
package app.di.component;

import app.di.factory.ActivityModule;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.dragger.scope.PerActivity;
import com.valrerix.smarthome.ui.person.MyQRCodeActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class,
        modules = {AppToolsModule.class, ActivityModule.class})
public interface MyQRCodeActivityComponent2 {
    // Fills MyQRCodeActivity's injected members from this graph.
    void inject(MyQRCodeActivity activity);
}
