/*
 * Supplies the FamilyApplyInviteMsgEntityDao for injection. get takes a DaoSession from the
 * provider and hands it to DatabaseModule.providerApplyInviteMsgDao, failing fast on null. create
 * pairs a module with the session provider.
 */
package app.di.factory;

import com.valrerix.smarthome.dragger.module.DatabaseModule;
import com.valrerix.smarthome.gmodel.dao.FamilyApplyInviteMsgEntityDao;

import app.db.schema.DaoSession;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FamilyApplyInviteMsgDaoFactory implements Factory<FamilyApplyInviteMsgEntityDao> {
    public final DatabaseModule module;
    public final Provider<DaoSession> provider;

    public FamilyApplyInviteMsgDaoFactory(DatabaseModule module, Provider<DaoSession> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public FamilyApplyInviteMsgEntityDao get() {
        // The session is requested, and then the module is called, every time get runs; nothing is
        // held between calls. A null DAO throws a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.providerApplyInviteMsgDao(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FamilyApplyInviteMsgEntityDao> create(
            DatabaseModule module, Provider<DaoSession> provider) {
        return new FamilyApplyInviteMsgDaoFactory(module, provider);
    }
}
