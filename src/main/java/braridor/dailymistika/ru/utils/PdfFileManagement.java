/*
 * Builds a two-page PDF report of a person's name, birth date and core numbers, and writes it to
 * the root of external storage. createPDFContent gathers the text from stored preferences and
 * calculators into a three-item list. createPDF turns item 0 into a cover page and items 1 and 2
 * into a header-and-content page; each page is drawn by inflating a layout, sizing it to the 800
 * by 1124 canvas and drawing it. Pages are started and finished one at a time on the same
 * PdfDocument before writeTo runs. After a successful write, the fragment is asked to show a
 * dialog for the file.
 */
package braridor.dailymistika.ru.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.print.PrintAttributes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import braridor.dailymistika.ru.LanguageController;
import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.calc.DatesCalculator;
import braridor.dailymistika.ru.calc.NumbersCalculator;
import braridor.dailymistika.ru.intefaces.ISettingsUpdate;
import braridor.dailymistika.ru.misc.AppPreferences;

public class PdfFileManagement {


    /**
     * Renders the cover page by putting the combined name and date text into the main-page layout,
     * then drawing it onto the canvas. It must run while no other page of the document is open,
     * since it starts and finishes its own page.
     */
    private static void createFirstPage(String content, PdfDocument document, Activity activity) {
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(800, 1124, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.pdf_main_page_layout, null);
        TextView tvNameAndDate = view.findViewById(R.id.pdf_name_dob);
        tvNameAndDate.setText(content);

        int pageWidth = page.getCanvas().getWidth();
        int pageHeight = page.getCanvas().getHeight();
        // EXACTLY specs force the inflated view to the full canvas size, whatever its content
        // needs, so layout gravity and wrapping match the page.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, page.getCanvas().getWidth(), page.getCanvas().getHeight());
        view.draw(page.getCanvas());
        document.finishPage(page);

    }

    /**
     * Reads content by position, so it needs at least three items or get throws
     * IndexOutOfBoundsException. The file name is fixed, so each run replaces the previous report
     * at the same path.
     */
    private static void createPDF(List<String> content, ISettingsUpdate fragment, Activity activity) {

        String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String targetPdf = "myPDFFile.pdf";
        File filePath = new File(directory_path, targetPdf);
        PdfDocument document = new PdfDocument();
        createFirstPage(content.get(0), document, activity);
        createPDFGeneralPage(content.get(1), content.get(2), document, activity, 2);
        try {
            // The try-with-resources closes the stream before the dialog is shown. An IOException
            // skips the dialog and is only printed, while the finally block closes the document on
            // both paths.
            try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
                document.writeTo(outputStream);
            }
            fragment.showPdfDialog(directory_path, targetPdf);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            document.close();
        }
    }

    /**
     * The list order is the contract with createPDF: person details at 0, page header at 1,
     * core-number text at 2.
     */
    public static void createPDFContent(Context context, Activity activity, ISettingsUpdate fragment) {
        List<String> txtList = new ArrayList<>();
        String personDetails = getPersonDetails(context);
        txtList.add(personDetails);
        txtList.add("Core Numbers\n\n");
        String coreNumbersTxt = getCoreNumbersText(context);
        txtList.add(coreNumbersTxt);
        createPDF(txtList, fragment, activity);
    }

    /**
     * Draws one page with a header and a body text, numbered with the given pageNumber; createPDF
     * passes 2, following the cover page.
     */
    private static void createPDFGeneralPage(String header, String content, PdfDocument document, Activity activity, int pageNumber) {

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(800, 1124, 1).create();
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(800, 1124, pageNumber).create());
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.pdf_page_layout, null);
        TextView tvInfoName = view.findViewById(R.id.pdf_page_header);
        tvInfoName.setText(header);
        TextView tvPageContent = view.findViewById(R.id.pdf_page_content);
        tvPageContent.setText(content);
        int linesNumber = tvPageContent.getLineCount();

        PrintAttributes printAttr = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(new PrintAttributes.Resolution("res1", "label1", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        PrintAttributes.MediaSize mediaType = printAttr.getMediaSize();
        PrintAttributes.Resolution resolution = printAttr.getResolution();

        int dpi = resolution.getHorizontalDpi();

        int MILS_PER_INCH = 1000;
        int MILS_PER_DPI = mediaType.getWidthMils() * dpi / MILS_PER_INCH;

        int pageWidth = page.getCanvas().getWidth();
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY);
        // A height spec of 0 means UNSPECIFIED with size 0, so this first pass lets the view take
        // its natural height at the fixed page width.
        view.measure(measuredWidth, 0);
        view.layout(0, 0,
                view.getMeasuredWidth(),
                view.getMeasuredHeight());
        // Measures again with the height forced to the canvas height, then lays out and draws at
        // the page's own size, as the cover page does.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(page.getCanvas().getHeight(), View.MeasureSpec.EXACTLY);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, page.getCanvas().getWidth(), page.getCanvas().getHeight());
        view.draw(page.getCanvas());

        document.finishPage(page);

    }

    /**
     * Produces five lines of "label - value", each ending in a newline. Labels come from string
     * resources, and values come from NumbersCalculator using the same context.
     */
    private static String getCoreNumbersText(Context context) {
        String coreNumbers = context.getString(R.string.life_path_number) + " - " +
                NumbersCalculator.calcLifeNumberMethod1(context) +
                "\n" +
                context.getString(R.string.birthday_number) +
                " - " +
                NumbersCalculator.calcBirthdayNumber(context) +
                "\n" +
                context.getString(R.string.expression_number) +
                " - " +
                NumbersCalculator.calcExpressionNumber(context) +
                "\n" +
                context.getString(R.string.personality_number) +
                " - " +
                NumbersCalculator.calcPersonalityNumber(context) +
                "\n" +
                context.getString(R.string.soul_number) +
                " - " +
                NumbersCalculator.calcSoulNumber(context) +
                "\n";
        return coreNumbers;
    }

    /**
     * The name line is added only when both first and last names are non-blank after trimming. The
     * father name is appended as stored, so an empty one leaves two spaces between the first and
     * last names. The date label and the date, formatted for the current app language, are always
     * added.
     */
    private static String getPersonDetails(Context context) {
        StringBuilder contentBuilder = new StringBuilder();
        String firstName = AppPreferences.getValue(context, "first_name");
        String fatherName = AppPreferences.getValue(context, "father_name");
        String lastName = AppPreferences.getValue(context, "last_name");
        String birthDate = AppPreferences.getValue(context, "date_of_birth");
        if (!firstName.trim().isEmpty() && !lastName.trim().isEmpty()) {
            contentBuilder.append(firstName).append(" ").append(fatherName).append(" ")
                    .append(lastName).append("\n\n");
        }
        contentBuilder.append(context.getString(R.string.date_of_birth)).append("\n")
                .append(DatesCalculator.getStringDate(birthDate, LanguageController.getLanguage(context)));
        return contentBuilder.toString();
    }
}
