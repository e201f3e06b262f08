package braridor.dailymistika.ru.model;

/**
 * One card of a category list: a header, its text and an icon resource.
 */
public class CategoryItem {
    private String header;
    private String content;
    private int icon;

    public CategoryItem(String header, String content, int icon) {
        this.header = header;
        this.content = content;
        this.icon = icon;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
