package com.valrerix.smarthome.gmodel.dao;

import static org.junit.Assert.assertEquals;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.TagInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tag kept in the local database reads back as it was written (the tag screen sorts by its count). */
@RunWith(RobolectricTestRunner.class)
public class TagInfoEntityDaoTest {

    @Test
    public void aStoredTagReadsBackItsLevelCreationTimeAndCount() {
        TagInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getTagInfoEntityDao();
        TagInfoEntity tag = new TagInfoEntity(null, 7, 1, 2, "Favourites", 1700000000L, 3, "icon", true);
        long id = dao.insert(tag);
        dao.detachAll(); // read from the table, not the identity scope
        TagInfoEntity read = dao.load(id);
        assertEquals(2, read.getLevel());
        assertEquals(1700000000L, read.getCreateTime());
        assertEquals(3, read.getCount());
    }
}
