package braridor.dailymistika.ru;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.OutputStream;

/**
 * The host's PDF stand-in: stands in for the native PDF library, which Robolectric lacks
 * (PdfDocument throws "document is closed"): pages draw on a plain canvas, and the file holds a
 * PDF header and the text the app's views drew on its pages. Registered for every run of the app
 * under Robolectric by the shadows key of robolectric.properties.
 */
public class PdfStandIn {

    @Implements(PdfDocument.class)
    public static class PdfWriter {
        static final StringBuilder text = new StringBuilder();

        @Implementation protected long nativeCreateDocument() { text.setLength(0); return 1; }

        @Implementation protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) {
            return ReflectionHelpers.callInstanceMethod(new Canvas(), "getNativeCanvasWrapper");
        }

        @Implementation protected void nativeFinishPage(long doc) { }

        @Implementation protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws Exception {
            out.write(("%PDF-1.4\n" + text + "%%EOF\n").getBytes("UTF-8"));
        }

        @Implementation protected void nativeClose(long doc) { }
    }

    /** Keeps the text the app's views draw on a PDF page. */
    @Implements(TextView.class)
    public static class PageText extends ShadowTextView {
        @RealObject TextView view;

        @Implementation protected void onDraw(Canvas canvas) {
            if (canvas.getClass().getName().endsWith("PdfCanvas")) PdfWriter.text.append(view.getText()).append('\n');
            reflector(Drawing.class, view).onDraw(canvas);
        }

        @ForType(TextView.class)
        interface Drawing { @Direct void onDraw(Canvas canvas); }
    }
}
