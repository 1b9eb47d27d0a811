/*
 * A room view model built from SortRoomInfoEntity that can be sorted, parceled and cloned.
 * fillFrom copies nine entity values into fields. copyOf clones an existing instance and then
 * refills it, so only color and floor carry over from that template. equals and hashCode use
 * roomId alone, while sorting uses order and then subOrder.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

public class CategoryRoomDto implements Comparable<CategoryRoomDto>, Parcelable ,Cloneable{

    public int roomId ;
    public String name  ;
    public int order ;
    public int color ;
    public int floor ;
    public int subOrder ;
    public int deviceCount ;
    public int icon ;
    public int status ;
    public int count ;
    public int area;

    public CategoryRoomDto() {
    }

    /**
     * Makes a shallow clone of this instance, then fillFrom overwrites nine fields. Example: a
     * template with color 5 and floor 2 yields a copy with color 5 and floor 2, and every other
     * field taken from room.
     */
    public CategoryRoomDto copyOf(SortRoomInfoEntity room){
        CategoryRoomDto categoryRoomDto ;
        try {
            categoryRoomDto = (CategoryRoomDto) clone();
            categoryRoomDto.fillFrom(room);
        }catch (CloneNotSupportedException e){
            categoryRoomDto = new CategoryRoomDto(room);
        }
        return categoryRoomDto;
    }
    /**
     * Fields are filled from these getters: roomId from getRoomCode, order from getSortWeight,
     * name from getName, subOrder from getSortOrder, deviceCount from getRoomType, icon from
     * getDeviceCount, status from getSceneCount, count from getLightCount, area from getRoomNo.
     * color and floor are left unchanged.
     */
    public void fillFrom(SortRoomInfoEntity room){
        roomId = room.getRoomCode ();
        order  = room.getSortWeight();
        name = room.getName ();
        subOrder = room.getSortOrder();
        deviceCount = room.getRoomType();
        icon = room.getDeviceCount();
        status = room.getSceneCount ();
        count = room.getLightCount();
        area = room.getRoomNo();
    }
    public int getCount() {
        return count;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getDeviceCount(){
        return deviceCount;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Only roomId decides equality. The exact-class check means an instance of a subclass never
     * equals a CategoryRoomDto.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && CategoryRoomDto.class == o.getClass()) {
            CategoryRoomDto categoryRoomDto = (CategoryRoomDto) o;
            return roomId == categoryRoomDto.roomId;
        }
        return false;
    }
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
    public int getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Returns roomId itself as the hash, so the hash agrees with equals.
        return roomId;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in a fixed order, and CategoryRoomDto(Parcel) must read them back in
     * the same sequence; a mismatch would shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomId);
        dest.writeString(name);
        dest.writeInt(order);
        dest.writeInt(color);
        dest.writeInt(floor);
        dest.writeInt(subOrder);
        dest.writeInt(deviceCount);
        dest.writeInt(icon);
        dest.writeInt(status);
        dest.writeInt(count);
        dest.writeInt(area);
    }
    public CategoryRoomDto(int roomId) {
        this.roomId = roomId;
    }
    public void  setCount(int count)
    {
        this.count = count;
    }

    public  void setStatus(int status)
    {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

    public int getOrder() {
        return order;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public CategoryRoomDto(SortRoomInfoEntity room) {
        fillFrom(room);
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubOrder() {
        return subOrder;
    }

    public CategoryRoomDto(Parcel source) {
        roomId = source.readInt();
        name = source.readString();
        order = source.readInt();
        color = source.readInt();
        floor = source.readInt();
        subOrder = source.readInt();
        deviceCount = source.readInt();
        icon = source.readInt();
        status = source.readInt();
        count = source.readInt();
        area = source.readInt();
    }

    public void setSubOrder(int subOrder) {
        this.subOrder = subOrder;
    }

    /**
     * Sorts ascending by order and breaks ties with subOrder. Order 2 against 5 gives -3; equal
     * orders with subOrder 4 against 1 give 3. Two rooms with different roomIds can compare as 0
     * while equals returns false.
     */
    @Override
    public int compareTo(@NonNull CategoryRoomDto o) {
        int r1 = this.order-o.order;
        if(r1 == 0) r1 = this.subOrder - o.subOrder;
        return r1;
    }

    public int getArea(){
        return area;
    }
    public void setArea(int area) {
        this.area = area;
    }
    public static final Creator<CategoryRoomDto> CREATOR = new Creator<CategoryRoomDto>() {
        @Override
        public CategoryRoomDto createFromParcel(Parcel source) {
            return new CategoryRoomDto(source);
        }

        @Override
        public CategoryRoomDto[] newArray(int size) {
            return new CategoryRoomDto[size];
        }
    };
}
