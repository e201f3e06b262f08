package braridor.dailymistika.ru.model;

/**
 * A row of the settings and apps lists.
 */
public class SettingItem {
    private int icon;
    private String title;

    public SettingItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
