package com.solrotix.remindme.dialogs.theme;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.solrotix.remindme.R;

/**
 * Adapter for the theme list: each row shows the theme's name and a swatch of its colour, and the
 * row at checkedPosition is drawn checked.
 */
public class ThemeAdapter extends ArrayAdapter<Theme> {

	private final int checkedPosition;

	public ThemeAdapter(final Context context, final Theme[] themes, final int checkedPosition) {
		super(context, R.layout.themes, themes);
		this.checkedPosition = checkedPosition;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.themes, parent, false);
		}
		Theme theme = getItem(position);
		CheckedTextView nameView = (CheckedTextView) row.findViewById(R.id.themeName);
		nameView.setText(theme.getName());
		nameView.setChecked(position == checkedPosition);
		row.findViewById(R.id.themeColor).setBackgroundColor(Color.parseColor(theme.getColorCode()));
		return row;
	}
}
