package com.weldabex.qdjy;

/**
 * One bottom tab of MainActivity: the fragment class the tab host creates for it, its title string
 * resource (also the tab's tag) and its icon selector drawable.
 */
public class Tab {

    private Class fragment;
    private int title;
    private int icon;
    /**
     * True for the tab that carries a count badge (the cart tab).
     */
    private boolean showBadge;

    public Tab(Class fragment, int title, int icon, boolean showBadge) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
        this.showBadge = showBadge;
    }

    public Class getFragment() {
        return fragment;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
