/*
 * Lets a caller start buying a paid feature, named by an int code.
 */
package braridor.dailymistika.ru.intefaces;

public interface IPurchase {
    void initPurchase(int paidFeature);
}
