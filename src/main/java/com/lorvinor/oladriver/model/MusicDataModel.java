/*
 * Holds now-playing details for a music track: artist and song names, icon URL, play and
 * skip-button flags, and an id.
 */
package com.lorvinor.oladriver.model;

public class MusicDataModel {
    public String artistName;
    public String states;
    public String iconUrl;
    public String songName;
    public boolean isPlaying;
    public boolean isNextEnabled;
    public boolean isPreviousEnabled;
    public int id;
}
