/*
 * Dagger module that carries whichever login-flow activity it was built with and exposes all four
 * activity types as unscoped bindings. Each constructor sets exactly one field and leaves the
 * other three null, so only the matching provider returns an object, and the null check in each
 * activity factory makes a request for any other type fail with NullPointerException.
 */
package app.di.factory;

import com.valrerix.smarthome.ui.person.BasicInfoInputActivity;
import com.valrerix.smarthome.ui.person.CodeLoginActivity;
import com.valrerix.smarthome.ui.person.LoginActivity;
import com.valrerix.smarthome.ui.person.VerCodeLoginActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginActivitiesModule {
    public LoginActivity loginActivity;
    public CodeLoginActivity codeLoginActivity;
    public VerCodeLoginActivity verCodeLoginActivity;
    public BasicInfoInputActivity basicInfoInputActivity;

    /**
     * The overloads are chosen by argument type, so passing a bare null literal does not compile
     * without a cast.
     */
    public LoginActivitiesModule(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public LoginActivitiesModule(CodeLoginActivity codeLoginActivity) {
        this.codeLoginActivity = codeLoginActivity;
    }
    public LoginActivitiesModule(VerCodeLoginActivity verCodeLoginActivity ){
        this.verCodeLoginActivity = verCodeLoginActivity;
    }
    public LoginActivitiesModule(BasicInfoInputActivity basicInfoInputActivity ){
        this.basicInfoInputActivity = basicInfoInputActivity;
    }

    /**
     * Unscoped, so every request re-reads the field.
     */
    @Provides
    public LoginActivity providerLoginActivity() {
        return loginActivity;
    }
    @Provides
    public CodeLoginActivity providerCodeLoginActivity() {
        return codeLoginActivity;
    }
    @Provides
    public VerCodeLoginActivity providerVerCodeActivity() {
        return verCodeLoginActivity;
    }
    @Provides
    public BasicInfoInputActivity providerBasicInfoInputActivity() {
        return basicInfoInputActivity;
    }
}
