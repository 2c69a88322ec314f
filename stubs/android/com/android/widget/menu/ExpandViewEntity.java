// Stand-in for the widget library's ExpandViewEntity: a small working replacement written for this app.
package com.android.widget.menu;

/** An entry of an ExpandView: its title and the titles of its sons. */
public interface ExpandViewEntity {
	String getFatherTitle();

	String getSonTitle(int position);

	int getSonCount();
}
