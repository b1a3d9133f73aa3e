/*
 * Holds one audio entry with its name, key id, URL, duration, start and end positions, and flags
 * for selection, loading, playing, download and asset origin. Four fields carry SerializedName
 * keys that set their JSON names for Gson, and all fields have plain getters and setters. The
 * class formats durations as minutes:seconds text and picks a file name from either the name or
 * the key id, depending on the asset flag.
 */
package com.privoza.networklibs.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicOnline implements Serializable {

    @SerializedName("key_id")
    private String keyId;
    @SerializedName("audio_name")
    private String name;
    @SerializedName("audio_url")
    private String url;
    private boolean isAssetAudioFile;
    private boolean isDownload;
    @SerializedName("duration")
    private int duration;
    private int durationStart;
    private int durationEnd;
    private boolean isSelected;
    private boolean isLoading;
    private boolean isPlayer;

    /**
     * Asset entries use the display name and all others use keyId; the result is null if the
     * chosen field was never set.
     */
    public String getAudioFileName() {
        if (isAssetAudioFile)
            return name;
        else
            return keyId;
    }

    public int getDuration() {
        return duration;
    }

    public int getDurationEnd() {
        return durationEnd;
    }

    public int getDurationStart() {
        return durationStart;
    }

    /**
     * Uses durationStart for DOT.START and durationEnd for any other argument, including null. It
     * treats the value as seconds and pads minutes and seconds to two digits. Example: 125 gives
     * min 2 and sec 5, so "02:05", and 600 gives "10:00". Zero or a negative value gives "00:00".
     * Minutes are not capped, so 6000 gives "100:00".
     */
    public String getDurationText(DOT dot) {
        int duration;
        if (dot == DOT.START) {
            duration = durationStart;
        } else {
            duration = durationEnd;
        }
        if (duration > 0) {
            int min = duration / 60;
            int sec = duration % 60;
            return (min >= 10 ? min : ("0" + min)) + ":" + (sec >= 10 ? sec : ("0" + sec));
        }
        return "00:00";
    }

    public String getKeyId() {
        return keyId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAssetAudioFile() {
        return isAssetAudioFile;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAssetAudioFile(boolean assetAudioFile) {
        isAssetAudioFile = assetAudioFile;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationEnd(int durationEnd) {
        this.durationEnd = durationEnd;
    }

    public void setDurationStart(int durationStart) {
        this.durationStart = durationStart;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only the three duration fields; the name, key id, URL and flags are left out.
     */
    @Override
    public String toString() {
        return "MusicOnline{" +
                "duration=" + duration +
                ", durationStart=" + durationStart +
                ", durationEnd=" + durationEnd +
                '}';
    }

    /**
     * Applies the same formatting as the DOT overload to the duration field, for example 59 gives
     * "00:59" and 0 gives "00:00".
     */
    public String getDurationText() {
        if (duration > 0) {
            int min = duration / 60;
            int sec = duration % 60;
            return (min >= 10 ? min : ("0" + min)) + ":" + (sec >= 10 ? sec : ("0" + sec));
        }
        return "00:00";
    }

    public enum DOT {
        START, END
    }
}
