/*
 * Shows a scrollable dialog with info text loaded from the database for the language stored in
 * preferences, sized by the stored FONT_SIZE index. onCreate reads the language into lan before
 * calling setText, which depends on it; the close button only dismisses.
 */
package braridor.dailymistika.ru.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import braridor.dailymistika.ru.R;
import braridor.dailymistika.ru.database.DatabaseAccess;
import braridor.dailymistika.ru.metadata.Constants;
import braridor.dailymistika.ru.misc.AppPreferences;

public class InfoDialog extends Dialog implements View.OnClickListener {
    DatabaseAccess databaseAccess;
    String lan;
    private Context context;
    private ImageView close;
    public InfoDialog(Activity context) {
        super(context);
        this.context = context;
        // Obtained once here; setText opens and closes it around each query.
        databaseAccess = DatabaseAccess.getInstance(context);
    }

    private void setText() {
        TextView info = findViewById(R.id.text_info);
        String text="";

        // Russian uses FONT_SIZES_RUS and every other language FONT_SIZES; in both cases the
        // stored FONT_SIZE index must lie within the chosen array's range.
        if(lan.equals("ru")){
            info.setTextSize(Constants.FONT_SIZES_RUS[AppPreferences.getInt(context,"FONT_SIZE")]);
            databaseAccess.open();
            text = databaseAccess.getBraridorInfo(lan);
            databaseAccess.close();
        } else{
            info.setTextSize(Constants.FONT_SIZES[AppPreferences.getInt(context,"FONT_SIZE")]);
            databaseAccess.open();
            text = databaseAccess.getBraridorInfo(lan);
            databaseAccess.close();

        }
        // Lets the TextView scroll its own text when it is longer than the view.
        info.setMovementMethod(new ScrollingMovementMethod());

        info.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v == close) {
            dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_layout);
        close = findViewById(R.id.close_info);
        close.setOnClickListener(this);
        lan = AppPreferences.getValue(context, "language");
        setText();

    }
}
