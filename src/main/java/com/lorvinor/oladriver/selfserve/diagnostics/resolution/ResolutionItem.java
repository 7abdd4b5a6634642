package com.lorvinor.oladriver.selfserve.diagnostics.resolution;

/**
 * One entry of the resolution list: the id of the resolution screen it opens and its title.
 */
public class ResolutionItem {
    private final int id;
    private final String title;

    public ResolutionItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
