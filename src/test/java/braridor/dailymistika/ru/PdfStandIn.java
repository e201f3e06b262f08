package braridor.dailymistika.ru;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.OutputStream;

/**
 * The host's PDF stand-in: stands in for the native PDF library, which Robolectric lacks
 * (PdfDocument throws "document is closed"): each page draws on a canvas of its own over a bitmap of
 * the page's size, which keeps the text lines drawn on it, and the file holds a PDF header and
 * those lines, in the default and the native graphics mode. Registered for every run of the app
 * under Robolectric by the shadows key of robolectric.properties.
 */
public class PdfStandIn {

    @Implements(PdfDocument.class)
    public static class PdfWriter {
        static final StringBuilder text = new StringBuilder();
        @RealObject PdfDocument document;

        @Implementation protected long nativeCreateDocument() { text.setLength(0); return 1; }

        @Implementation protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, new PageCanvas(info)),
                    ClassParameter.from(PdfDocument.PageInfo.class, info));
            ReflectionHelpers.setField(document, "mCurrentPage", page);
            return page;
        }

        @Implementation protected void nativeFinishPage(long doc) { }

        @Implementation protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws Exception {
            out.write(("%PDF-1.4\n" + text + "%%EOF\n").getBytes("UTF-8"));
        }

        @Implementation protected void nativeClose(long doc) { }
    }

    /** A page's canvas: owns its native canvas, and keeps each text line the app's views draw. */
    static class PageCanvas extends Canvas {
        PageCanvas(PdfDocument.PageInfo info) {
            super(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
        }

        @Override public void drawText(CharSequence line, int start, int end, float x, float y, Paint paint) {
            PdfWriter.text.append(line, start, end).append('\n');
            super.drawText(line, start, end, x, y, paint);
        }
    }
}
