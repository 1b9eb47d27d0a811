/*
 * Converts a List<AttrExSubDevice> to and from a JSON string for greenDAO, so the whole list is
 * stored as a single column value.
 */
package com.valrerix.smarthome.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a device's extended sub-device list in one TEXT column, as a JSON array.
 */
public class InfoConverter implements PropertyConverter<List<AttrExSubDevice>, String> {
    private final Gson gson = new Gson();

    @Override
    public List<AttrExSubDevice> convertToEntityProperty(String databaseValue) {
        // Null or empty text reads back as a null list, not an empty one, which matches the null
        // written for a null list.
        if (databaseValue == null || databaseValue.isEmpty()) {
            return null;
        }
        // The TypeToken keeps the element type, so Gson builds AttrExSubDevice objects rather than
        // maps.
        return gson.fromJson(databaseValue, new TypeToken<List<AttrExSubDevice>>() { }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<AttrExSubDevice> entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
