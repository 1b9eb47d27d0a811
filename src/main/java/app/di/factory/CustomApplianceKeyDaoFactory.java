/*
 * Supplies the CustomApplianceKeyEntityDao for injection. get fetches a DaoSession from the
 * provider and passes it to DatabaseModule.providerCustomApplianceKeyEntityDao, rejecting null.
 * create builds the factory from the module and the session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.CustomApplianceKeyEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomApplianceKeyDaoFactory implements Factory<CustomApplianceKeyEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public CustomApplianceKeyDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CustomApplianceKeyEntityDao get() {
        // The provider is consulted before the module on every call, and the factory keeps no copy
        // of either result. When the module returns null, a NullPointerException with this message
        // is thrown.
        return Preconditions.checkNotNull(
                module.providerCustomApplianceKeyEntityDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CustomApplianceKeyEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new CustomApplianceKeyDaoFactory(module, provider);
    }
}
