/*
 * Shows one sound in the list: the constructor inflates partial_sound into this ConstraintLayout
 * and keeps its name and duration TextViews, which setSound fills from a Sound's name and
 * formatted duration.
 */
package com.norneren.dogsoundboard;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

public class SoundView extends ConstraintLayout {
    protected TextView textName;
    protected TextView textDuration;

    public SoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.partial_sound, this);

        textName = findViewById(R.id.textName);
        textDuration = findViewById(R.id.textDuration);
    }

    public void setSound(Sound sound)
    {
        textName.setText(sound.getName());
        textDuration.setText(sound.getDuration());
    }
}
