/*
 * A mutable record of one product offer: an int type, a name, a price kept as a string, a discount
 * flag, a discount string and an int icon. The constructor sets everything except the discount
 * text, which starts empty. The flag and the text are separate fields, and nothing here keeps them
 * in step.
 */
package braridor.dailymistika.ru.model;

public class PremiumItem {


    int productType;
    String productName;
    boolean isDiscountApplied;
    /**
     * Stored as text, so the class does no arithmetic or formatting on it; the string the caller
     * passes is returned unchanged.
     */
    String price;
    String discount="";
    int icon;

    public PremiumItem(int productType, String productName, boolean isDiscountApplied, String price, int icon) {
        this.productType = productType;
        this.productName = productName;
        this.isDiscountApplied = isDiscountApplied;
        this.price = price;
        this.icon = icon;
    }

    public String getDiscount() {
        return discount;
    }

    public int getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public boolean isDiscountApplied() {
        return isDiscountApplied;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountApplied(boolean discountApplied) {
        isDiscountApplied = discountApplied;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
