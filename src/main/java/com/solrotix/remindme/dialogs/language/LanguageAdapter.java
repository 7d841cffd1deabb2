/*
 * Lists languages as rows that each show a name and a flag icon, marking the row at the position
 * given to the constructor. getView reuses a recycled row when Android passes one, and builds a
 * fresh row only when it does not. A ViewHolder kept in each row's tag holds its two child views,
 * so fillUp can bind the item at any position without searching the layout again.
 */
package com.solrotix.remindme.dialogs.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.solrotix.remindme.R;

public class LanguageAdapter extends ArrayAdapter<Language> {

    private static final int RESOURCE = R.layout.languages;
    private final LayoutInflater inflater;
    /**
     * Index of the row drawn as checked. A value of -1, or any index outside the list, leaves
     * every row unchecked.
     */
    private int checkedPosition;

    public LanguageAdapter(final Context context, final Language[] languages, final int checkedPosition) {
        super(context, R.layout.languages, languages);
        this.checkedPosition = checkedPosition;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are looked up once here.
        if (convertView == null) {
            final View lang = inflater.inflate(RESOURCE, null);
            // Creates a ViewHolder and store references to the two children views
            holder = new ViewHolder();
            holder.nameView = (CheckedTextView) lang.findViewById(R.id.LanguageName);
            holder.imageView = (ImageView) lang.findViewById(R.id.languageIcon);

            // The holder is stored on the row so a later call that receives this row as
            // convertView can fetch its views from the tag.
            lang.setTag(holder);
            return fillUp(lang, position, holder);
        }

        holder = (ViewHolder) convertView.getTag();
        return fillUp(convertView, position, holder);
    }

    private View fillUp(final View lang, final int position, final ViewHolder holder) {
        Language language = getItem(position);

        holder.nameView.setText(language.getName());
        // The check is worked out again on every bind, because a recycled row may still show the
        // checked state of the item it held before.
        holder.nameView.setChecked(position == checkedPosition);
        holder.imageView.setImageDrawable(language.getIcon());

        return lang;
    }

    static class ViewHolder {
        CheckedTextView nameView;
        ImageView imageView;
    }
}
