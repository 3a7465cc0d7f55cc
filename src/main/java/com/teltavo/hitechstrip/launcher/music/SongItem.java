/*
 * Serializable holder for one song's metadata, filled in through setters. SongListAdapter reads
 * its title, artist, path, id and duration, and takes the first character of sortKey for section
 * lookup. Any list that uses that lookup therefore needs non-null, non-empty sort keys.
 */
package com.teltavo.hitechstrip.launcher.music;

import java.io.Serializable;

public class SongItem implements Serializable {
    /**
     * Its uppercased first character is the section key: "river" gives 'R'.
     */
    private String sortKey;
    String title;
    String path;
    String album;
    String artist;
    /**
     * Kept as text; SongListAdapter parses it as an int and shows 3 when it is null or not a
     * number.
     */
    String duration;
    long id;
    long albumId;
    long dateAdded;

    public long getId() {
        return id;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getPath() {
        return this.path;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
