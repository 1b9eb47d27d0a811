package com.valrerix.smarthome.gmodel.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.model.entity.CommonUseSynergyDataEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.FamilyInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.entity.TagSynergyDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.db.schema.DaoSession;

/** Insert, query by property, update and delete on the app's own database (Robolectric's SQLite). */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

    private DaoSession session() {
        return ValreRixAppManager.instance().getDaoSession();
    }

    @Test
    public void deviceInfoRoundTripKeepsEveryColumnAndQueriesByItsAliases() {
        DeviceInfoEntityDao dao = session().getDeviceInfoEntityDao();
        DeviceInfoEntity light = new DeviceInfoEntity();
        light.setName("Hall light");
        light.setFamilyId(3);
        light.setRoomId(12);
        light.setDeviceId(501);
        light.setSubType(7);
        light.setGatewayId(9000000001L);
        light.setOnline(true);
        light.setAlias("hall");
        DeviceInfoEntity other = new DeviceInfoEntity();
        other.setName("Kitchen plug");
        other.setFamilyId(4);
        other.setDeviceId(502);
        dao.insert(light);
        dao.insert(other);
        session().clear();

        // FamilyId and the alias d are the same column.
        List<DeviceInfoEntity> inFamily = dao.queryBuilder().where(DeviceInfoEntityDao.Properties.d.eq(3)).list();
        assertEquals(1, inFamily.size());
        DeviceInfoEntity read = inFamily.get(0);
        assertEquals("Hall light", read.getName());
        assertEquals(12, read.getRoomId());
        assertEquals(501, read.getDeviceId());
        assertEquals(7, read.getSubType());
        assertEquals(9000000001L, read.getGatewayId());
        assertTrue(read.isOnline());
        assertEquals("hall", read.getAlias());

        read.setRoomId(13);
        dao.update(read);
        session().clear();
        assertEquals(13, dao.queryBuilder().where(DeviceInfoEntityDao.Properties.DeviceId.eq(501)).unique().getRoomId());

        dao.delete(read);
        assertNull(dao.queryBuilder().where(DeviceInfoEntityDao.Properties.DeviceId.eq(501)).unique());
        assertEquals(1, dao.count());
    }

    @Test
    public void familyAndRoomDaosBindAndReadTheirColumnsInOrder() {
        FamilyInfoEntityDao families = session().getFamilyInfoEntityDao();
        FamilyInfoEntity home = new FamilyInfoEntity(null, 8, 77L, 1700000000L, 1, "Home", "desc", "note",
                "icon", "city", "region", 4, 2, true, 1234L, "extra");
        families.insert(home);
        session().clear();
        FamilyInfoEntity read = families.queryBuilder().where(FamilyInfoEntityDao.Properties.familyId.eq(8)).unique();
        assertEquals("Home", read.getFamilyName());
        assertEquals(Long.valueOf(77L), read.getHomeId());
        assertEquals("region", read.getFamilyRegion());
        assertEquals(4, read.getMemberCount());
        assertEquals(1234L, read.getLastSyncTime());
        assertEquals("extra", read.getFamilyExtra());

        SortRoomInfoEntityDao rooms = session().getSortRoomInfoEntityDao();
        SortRoomInfoEntity room = new SortRoomInfoEntity();
        room.setName("Bedroom");
        rooms.insert(room);
        room.setName("Master bedroom");
        rooms.update(room);
        session().clear();
        assertEquals("Master bedroom", rooms.queryBuilder().where(SortRoomInfoEntityDao.Properties.name.eq("Master bedroom")).unique().getName());
        rooms.deleteAll();
        assertEquals(0, rooms.count());
    }

    @Test
    public void groupsAreKeptPerFamily() {
        GroupInfoEntityDao groups = session().getGroupInfoEntityDao();
        GroupInfoEntity group = new GroupInfoEntity();
        group.setGroupId(5);
        group.setFamilyId(3);
        group.setGroupName("All lights");
        group.setDeviceCount(4);
        groups.insert(group);
        session().clear();
        GroupInfoEntity read = groups.queryBuilder()
                .where(GroupInfoEntityDao.Properties.familyId.eq(3), GroupInfoEntityDao.Properties.groupId.eq(5)).unique();
        assertEquals("All lights", read.getGroupName());
        assertEquals(4, read.getDeviceCount());
        groups.delete(read);
        assertEquals(0, groups.count());
    }

    @Test
    public void synergyRecordsKeepTypeObjectOperationAndPayloadInTheirColumns() {
        CommonUseSynergyDataEntityDao commonDao = session().getCommonUseSynergyDataEntityDao();
        CommonUseSynergyDataEntity removed = new CommonUseSynergyDataEntity();
        removed.setType(12);
        removed.setObjectId(501L);
        removed.setOperation(3);
        removed.setPayload("");
        commonDao.insert(removed);
        TagSynergyDataEntityDao tagDao = session().getTagSynergyDataEntityDao();
        TagSynergyDataEntity added = new TagSynergyDataEntity();
        added.setType(13);
        added.setObjectId(1700000000123L);
        added.setOperation(1);
        added.setPayload("{\"title\":\"Lights\"}");
        tagDao.insert(added);
        session().clear();

        CommonUseSynergyDataEntity common = commonDao.queryBuilder()
                .where(CommonUseSynergyDataEntityDao.Properties.id.eq(501L),
                        CommonUseSynergyDataEntityDao.Properties.type.eq(12),
                        CommonUseSynergyDataEntityDao.Properties.operate_type.eq(3)).unique();
        assertEquals("", common.getName());
        TagSynergyDataEntity tag = tagDao.queryBuilder()
                .where(TagSynergyDataEntityDao.Properties.id.eq(1700000000123L),
                        TagSynergyDataEntityDao.Properties.operateType.eq(1)).unique();
        assertEquals(13, tag.getType());
        assertEquals("{\"title\":\"Lights\"}", tag.getPayload());
    }
}
