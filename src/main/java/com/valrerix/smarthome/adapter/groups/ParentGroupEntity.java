package com.valrerix.smarthome.adapter.groups;

import app.group.device.RoomSortItem;

import java.util.ArrayList;

/**
 * Named group of RoomSortItem entries. items stays null until setItems is called.
 */
public class ParentGroupEntity {

	public String name;

	public ArrayList<RoomSortItem> items;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<RoomSortItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<RoomSortItem> items) {
		this.items = items;
	}

	/**
	 * The floor's name and rooms under the names the floor lists use.
	 */
	public String getTitle() {
		return name;
	}

	public ArrayList<RoomSortItem> getRooms() {
		return items;
	}
}
