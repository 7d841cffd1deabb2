/*
 * Holds one theme choice as a name and either a color code or an icon. Each constructor fills only
 * one of these, so the other getter returns null.
 */
package com.solrotix.remindme.dialogs.theme;

import android.graphics.drawable.Drawable;

public class Theme {
	private String name;
	private String colorCode;
	private Drawable icon;

	public Theme(final String name, final String colorCode) {
		this.name = name;
		this.colorCode = colorCode;
	}

	public Theme(final String name, final Drawable icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getColorCode() {
		return colorCode;
	}

	public Drawable getIcon() {
		return icon;
	}
}
