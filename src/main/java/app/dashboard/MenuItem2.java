/*
 * Holds a label key and an icon drawable id for one menu entry, and builds the fixed list of five
 * entries: duty, navigation, home, play and console, each paired with its selector drawable. An
 * item is created with only its label, and its icon is set afterwards through setIconRes.
 */
package app.dashboard;

import com.lorvinor.oladriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class representing a menu item: a label key and its icon drawable.
 */
public class MenuItem2 {
    private String label;
    private int iconRes;
    private int selectionState = 0;

    public MenuItem2(String label) {
        this.label = label;
    }

    /**
     * Builds a new list on every call, so a caller can change it without affecting later calls.
     * List order is the order of the add calls below.
     */
    public static List<MenuItem2> createDefaultItems() {
        List<MenuItem2> items = new ArrayList<>();

        MenuItem2 gridItem = new MenuItem2("duty");
        gridItem.setIconRes(R.drawable.duty_selector);
        items.add(gridItem);

        MenuItem2 maps = new MenuItem2("navigation");
        maps.setIconRes(R.drawable.direction_selector);
        items.add(maps);

        MenuItem2 item = new MenuItem2("home");
        item.setIconRes(R.drawable.home_selector);
        items.add(item);

        MenuItem2 movies = new MenuItem2("play");
        movies.setIconRes(R.drawable.play_selector);
        items.add(movies);

        MenuItem2 gift = new MenuItem2("console");
        gift.setIconRes(R.drawable.console_selector);
        items.add(gift);

        return items;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return this.label;
    }
}
