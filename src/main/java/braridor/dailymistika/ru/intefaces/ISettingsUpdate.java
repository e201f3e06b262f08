/*
 * Actions that a settings screen can ask of its implementer: showing birth date, partner, font,
 * language, notification, profile and PDF dialogs. Others restore purchases, set the premium
 * screen, update the language, export a PDF, and open other apps or store pages.
 */
package braridor.dailymistika.ru.intefaces;

public interface ISettingsUpdate {
    public void showDobDialog();

    public void showFontDialog();

    public void showPartnerDobDialog();

    public void restorePurchases();

    public void setPremiumScreen();

    public void showLangDialog();

    public void updateLanguage();

    public void exportPDF();

    public void showEditProfile();

    public void showPdfDialog(String title, String body);

    public void showLullabiesApp();

    public void showMoonApp();

    public void showRunesApp();

    public void tarotPlayStore();

    public void divinationPlayStore();

    public void dreambookPlayStore();

    public void showHealingApp();

    public void showNotificationDialog();

}
