package com.teltavo.hitechstrip.launcher.database;

/**
 * One home tile row of TAB_TILE_INFO: the tile number, the app name and its launch string.
 */
public class TileRecord {
    int tileNo;
    String appName;
    /**
     * This holds the launch string from the class comment and is read back through getPackageName.
     */
    String packageName;

    /**
     * Returns the tile number, which callers pass on as the tile's TILE_NUM tag.
     */
    public int getTileNo() {
        return this.tileNo;
    }

    /**
     * Returns appName, because there is no separate label field.
     */
    public String getLabel() {
        return this.appName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setTileNo(int tileNo) {
        this.tileNo = tileNo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
