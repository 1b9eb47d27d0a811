/*
 * Holds a floor-level group for an expandable list: a name, an expanded flag that starts true, a
 * checked flag that starts false, and the ChildEntity rooms beneath it. The alias accessors read
 * and write these same fields, so setChildList and setChildEntities replace the very list that
 * getChildren returns.
 */
package com.valrerix.smarthome.adapter.groups;

import java.util.ArrayList;

public class ParentEntity {
		public String name;
		public boolean expanded = true;
		/**
		 * Stays null until one of the list setters assigns it.
		 */
		public ArrayList<ChildEntity> children;

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
		
		public boolean isExpanded() {
			return expanded;
		}
		
		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
		}
		
		public ArrayList<ChildEntity> getChildren() {
			return children;
		}

		public void setChildren(ArrayList<ChildEntity> children) {
			this.children = children;
		}

		/**
		 * The floor's rooms and name under the other names the lists use; checked marks the
		 * whole floor picked.
		 */
		public boolean checked;

		public ArrayList<ChildEntity> getChildList() {
			return children;
		}

		public void setChildList(ArrayList<ChildEntity> children) {
			this.children = children;
		}

		public String getTitle() {
			return name;
		}

		public String getGroupName() {
			return name;
		}

		public ArrayList<ChildEntity> getChildEntities() {
			return children;
		}

		public void setChildEntities(ArrayList<ChildEntity> children) {
			this.children = children;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
