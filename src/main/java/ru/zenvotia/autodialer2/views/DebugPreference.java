/*
 * Preference drawn with debug_preference_layout whose row, on each bind, gets a transparent
 * background and a new DebugPreferenceClickListener. The tap count lives on the preference, so it
 * survives rebinds even though the listener is replaced each time.
 */
package ru.zenvotia.autodialer2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import ru.zenvotia.autodialer2.R;

public final class DebugPreference extends Preference {
    /**
     * Incremented by DebugPreferenceClickListener; nothing here resets it.
     */
    public int clickCount;

    public DebugPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DebugPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setLayoutResource(R.layout.debug_preference_layout);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        view.setBackgroundColor(view.getContext().getColor(android.R.color.transparent));
        holder.itemView.setOnClickListener(new DebugPreferenceClickListener(view, this, holder));
    }
}
