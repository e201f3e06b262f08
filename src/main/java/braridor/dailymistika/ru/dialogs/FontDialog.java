/*
 * Shows a dialog that lets the user pick one of three text sizes and stores the choice as an index
 * 0, 1 or 2 under the FONT_SIZE preference. onCreate inflates the layout, reads the stored index
 * into fontSize, labels the radio buttons, pre-checks one of them and registers this dialog as the
 * click listener for the close button, the save button and each radio. Each radio tap writes its
 * index straight away, so the save button only has to dismiss. The close button instead writes
 * back the value read when the dialog opened, undoing any taps.
 */
package braridor.dailymistika.ru.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;

public class FontDialog extends Dialog implements
        View.OnClickListener {

    private static final int CREATE_FILE = 1;
    private Activity context;
    private ImageView close;
    private RadioButton radio_font_small;
    private RadioButton radio_font_medium;
    private RadioButton radio_font_large;
    private Button submit_method;
    private TextView textMethod_settings;
    /**
     * Index read from preferences in onCreate; radio taps leave it unchanged so the close button
     * can restore it.
     */
    private int fontSize;

    public FontDialog(Activity context) {
        super(context);
        this.context = context;
    }

    private void createFile() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, "invoice.pdf");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, "Download");
        context.startActivityForResult(intent, CREATE_FILE);
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void createPdf(String content) {

        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 600, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawCircle(50,50,30,paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(content,80,50,paint);


        pdfDocument.finishPage(page);

        //------ second page ----
        PdfDocument.PageInfo pageInfo2 = new PdfDocument.PageInfo.Builder(300, 600, 2).create();
        PdfDocument.Page page2 = pdfDocument.startPage(pageInfo2);

        Canvas canvas2 = page2.getCanvas();

        Paint paint2 = new Paint();
        paint2.setColor(Color.BLUE);
        canvas2.drawCircle(100,100,100,paint2);

        pdfDocument.finishPage(page2);

        String myFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/mypdf/";
        File myFile = new File(myFilePath);
        if(!myFile.exists()){
            myFile.mkdirs();
        }

        String targetPdf = myFilePath + "test-2.pdf";
        File filePath = new File(targetPdf);
        try {
            pdfDocument.writeTo(new FileOutputStream(filePath));
            Toast.makeText(context,"Done",Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Log.e("main","error "+e.toString());
            Toast.makeText(context,"Something wrong: " + e.toString(),Toast.LENGTH_LONG).show();
        }

        pdfDocument.close();

    }

    /**
     * Sets each label from string resources and draws each option at the size it stands for,
     * taking FONT_SIZES_RUS entries 0, 1 and 2 in order, so that array needs at least three
     * entries.
     */
    private void setText() {
        radio_font_small.setText(R.string.small_font);
        radio_font_small.setTextSize(Constants.FONT_SIZES_RUS[0]);

        radio_font_medium.setText(R.string.medium_font);
        radio_font_medium.setTextSize(Constants.FONT_SIZES_RUS[1]);
        radio_font_large.setText(R.string.large_font);
        radio_font_large.setTextSize(Constants.FONT_SIZES_RUS[2]);
        textMethod_settings.setText(R.string.text_size);
        submit_method.setText(R.string.save);
    }

    /**
     * Dispatches by comparing the clicked view's identity with the stored widget fields, so those
     * fields must be set in onCreate before any click arrives.
     */
    @Override
    public void onClick(View v) {

        if (v == close) {
            // Undo path: if the dialog opened with 2 and the user tapped small (saving 0), close
            // writes 2 back and the setting is as before.
            AppPreferences.saveInt(context, "FONT_SIZE", fontSize);
            dismiss();

        } else if (v == submit_method) {
            // No write is needed here, because the last radio tap has already saved its index.
            dismiss();

        } else if(v==radio_font_small){
            // Saved on tap rather than on submit, which is why the close branch must restore
            // fontSize.
            AppPreferences.saveInt(context,"FONT_SIZE",0);

        } else if(v==radio_font_medium){
            AppPreferences.saveInt(context,"FONT_SIZE",1);

        } else if(v==radio_font_large){
            AppPreferences.saveInt(context,"FONT_SIZE",2);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font_change);
        close = findViewById(R.id.close_method);

        radio_font_small= findViewById(R.id.radio_font_small);
        radio_font_medium = findViewById(R.id.radio_font_medium);
        radio_font_large = findViewById(R.id.radio_font_large);
        // Read before the radios are checked below; this is the value the close button later
        // restores.
        fontSize = AppPreferences.getInt(context,"FONT_SIZE");
        submit_method = findViewById(R.id.submit_method);
        textMethod_settings = findViewById(R.id.textMethod_settings);
        // Needs the view lookups above to have run, since it sets text on those fields.
        setText();
        close.setOnClickListener(this);
        submit_method.setOnClickListener(this);
        // Index 0 checks small, 2 checks large, and any other stored value, such as 1 or an
        // unexpected number, falls through to medium.
        if(fontSize==0){
            radio_font_small.setChecked(true);
        } else if (fontSize==2){
            radio_font_large.setChecked(true);
        } else{
            radio_font_medium.setChecked(true);
        }

        // Each radio reports to onClick, which saves its index at once.
        radio_font_small.setOnClickListener(this);

        radio_font_medium.setOnClickListener(this);
        radio_font_large.setOnClickListener(this);

    }
}
