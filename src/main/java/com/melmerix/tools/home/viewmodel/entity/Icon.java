/*
 * A drawable resource id and a label, with no setters, read by HomeGridViewAdapter to fill one
 * cell.
 */
package com.melmerix.tools.home.viewmodel.entity;

/**
 * What a home-screen grid cell shows: a drawable and its label.
 */
public class Icon {

    private int icon;
    private String name;

    public Icon(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
