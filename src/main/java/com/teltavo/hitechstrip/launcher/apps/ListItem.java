/*
 * Empty base type that both AppItem and HeaderItem extend.
 */
package com.teltavo.hitechstrip.launcher.apps;

public abstract class ListItem {

}
