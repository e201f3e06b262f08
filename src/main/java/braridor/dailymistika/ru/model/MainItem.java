package braridor.dailymistika.ru.model;

/**
 * A tile of the main grid: its display title (also the routing key) and icon.
 */
public class MainItem {
    private String name;
    private int icon;

    public MainItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
