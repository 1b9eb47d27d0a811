/*
 * Builds databases that claim an older schema version and opens them through UpgradeOpenHelper.
 * The tests check that the version ends at DaoMaster.SCHEMA_VERSION, that missing family role
 * columns are added with rows kept, and that a failing upgrade step leaves an empty current
 * schema. createOldDatabase closes its connection before the helper opens the same file.
 */
package app.db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrerix.smarthome.gmodel.dao.FamilyInfoEntityDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.db.schema.DaoMaster;
import app.db.schema.DaoSession;

/** A database of an older schema version is brought to the current one when the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeOpenHelperTest {

    private static final String NAME = "upgrade-test.db";

    /** The current schema at the given version, but w_family_info without the columns given. */
    private void createOldDatabase(int version, String... columnsNotYetThere) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath(NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Starts from the current tables; false means CREATE TABLE without IF NOT EXISTS.
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        if (columnsNotYetThere.length > 0) {
            StringBuilder kept = new StringBuilder();
            // The family DAO's properties list every column of the current table, so any column
            // not named in columnsNotYetThere is kept.
            for (org.greenrobot.greendao.Property p : new DaoMaster(db).newSession().getFamilyInfoEntityDao().getProperties()) {
                boolean later = false;
                for (String c : columnsNotYetThere) {
                    // A property is dropped if it matches any of the given names; |= keeps an
                    // earlier match.
                    later |= c.equals(p.columnName);
                }
                if (!later) {
                    // Builds a quoted, comma-separated list. For example, with ROLE_ID and
                    // ROLE_NAME removed, it holds every other column name, each in double quotes.
                    kept.append(kept.length() == 0 ? "" : ",").append('"').append(p.columnName).append('"');
                }
            }
            db.execSQL("ALTER TABLE w_family_info RENAME TO w_family_info_old");
            // SQLite's CREATE TABLE AS copies only the selected columns and their data, without
            // the primary key or other constraints.
            db.execSQL("CREATE TABLE w_family_info AS SELECT " + kept + " FROM w_family_info_old");
            db.execSQL("DROP TABLE w_family_info_old");
        }
        ContentValues row = new ContentValues();
        row.put(FamilyInfoEntityDao.Properties.familyId.columnName, 8);
        row.put(FamilyInfoEntityDao.Properties.userMobile.columnName, "Home");
        db.insert("w_family_info", null, row);
        // Sets SQLite's user_version, which the helper compares with the schema version to decide
        // whether to run the upgrade.
        db.setVersion(version);
        db.close();
    }

    private boolean hasColumn(SQLiteDatabase db, String table, String column) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                if (column.equals(c.getString(c.getColumnIndex("name")))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void version59GetsTheFamilyRoleColumnsAndKeepsItsRows() {
        // A version-59 database whose family table lacks the two role columns the upgrade adds.
        createOldDatabase(59, "ROLE_ID", "ROLE_NAME");
        UpgradeOpenHelper helper = new UpgradeOpenHelper(RuntimeEnvironment.getApplication(), NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        assertTrue(hasColumn(db, "w_family_info", "ROLE_ID"));
        assertTrue(hasColumn(db, "w_family_info", "ROLE_NAME"));

        DaoSession session = new DaoMaster(db).newSession();
        // The row inserted before the upgrade is still found by familyId 8, so the upgrade copied
        // existing data.
        assertEquals("Home", session.getFamilyInfoEntityDao().queryBuilder()
                .where(FamilyInfoEntityDao.Properties.familyId.eq(8)).unique().getFamilyName());
        helper.close();
    }

    @Test
    public void aStepThatCannotApplyFallsBackToAFreshSchema() {
        // At 59 the family table already has the role columns, so adding them again fails.
        createOldDatabase(59);
        UpgradeOpenHelper helper = new UpgradeOpenHelper(RuntimeEnvironment.getApplication(), NAME);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        // An empty family table shows the fallback recreated the schema instead of keeping the old
        // rows.
        assertEquals(0, session.getFamilyInfoEntityDao().count());
        // Listing with every current property succeeds only if the recreated table has all current
        // columns.
        session.getFamilyInfoEntityDao().queryBuilder().list();
        helper.close();
    }
}
