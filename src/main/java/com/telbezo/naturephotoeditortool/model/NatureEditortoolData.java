package com.telbezo.naturephotoeditortool.model;

/**
 * One entry of the more-apps list: the app's name, its package id and the address of its icon.
 */
public class NatureEditortoolData {

    private final String name;
    private final String pckgid;
    private final String icon;

    /**
     * Fields are final and set only here, so an entry never changes after construction; null
     * arguments are stored as given.
     */
    public NatureEditortoolData(String name, String pckgid, String icon) {
        this.name = name;
        this.pckgid = pckgid;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPckgid() {
        return pckgid;
    }

    public String getIcon() {
        return icon;
    }
}
