package com.solrotix.remindme.dialogs.language;

import android.graphics.drawable.Drawable;

public class Language {
	private final String name;
	private final Drawable icon;

	public Language(final String name, final Drawable icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public Drawable getIcon() {
		return icon;
	}
}
