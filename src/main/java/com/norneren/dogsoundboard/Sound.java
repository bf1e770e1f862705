/*
 * Describes one playable sound: its display name, an android.resource URI for a raw resource named
 * by the file name, and a text duration. The constructor reads the duration from the media's
 * metadata once, so creating a Sound opens that resource and may throw. The getters return the
 * stored values.
 */
package com.norneren.dogsoundboard;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.Locale;

public class Sound {
    private String name;
    private Uri uri;
    private String duration;

    Sound(Context context, String name, String fileName) throws IOException {
        this.name = name;
        this.uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fileName);

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(context, this.uri);
        String durationValue = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        mediaMetadataRetriever.release();

        if (durationValue == null)
        {
            durationValue = "0";
        }

        // A missing duration becomes "0.00s"; 1530 ms becomes "1.53s". Locale.ENGLISH keeps the
        // decimal separator a dot.
        Integer durationInMillis = Integer.valueOf(durationValue);
        this.duration = String.format(Locale.ENGLISH, "%.2f%s", durationInMillis / 1000.0, "s");
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    public String getDuration() {
        return duration;
    }
}
