/*
 * Shows one settings row: the constructor inflates partial_setting into this ConstraintLayout and
 * keeps its name TextView, which setSetting fills with the given text.
 */
package com.norneren.dogsoundboard;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

public class SettingView extends ConstraintLayout {
    protected TextView textName;

    public SettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates with this view as the parent, so the layout's views become its children.
        inflate(context, R.layout.partial_setting, this);

        textName = findViewById(R.id.textName);
    }

    public void setSetting(String name)
    {
        textName.setText(name);
    }
}
