/*
 * Checks the custom widgets of nl.v under Robolectric, feeding them attribute sets built two ways:
 * res adds one app attribute beside android:text set to LONG, and nl compiles attributes in
 * AttrNamespaces.namespace to binary XML and parses it back. Each test builds fresh views from the
 * application context. Tests then compare typefaces with FontCache, measure or draw and read
 * sizes, text and pixels, or check the clipboard, the selection menu and the keyboard.
 */
package nl.v;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import cc.bridenex.idealweight.AppTestCase;
import cc.bridenex.idealweight.R;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import nl.intern.AttrNamespaces;
import nl.intern.FontCache;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.res.android.ResourceTypes.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make Paint measurement and Canvas drawing real, which the size comparisons and
 * the non-blank bitmap check rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest extends AppTestCase {

    /**
     * Long enough to need wrapping, shrinking or ellipsizing at the narrow widths the tests use.
     */
    private static final String LONG = "a long text that does not fit in the width of a small view at all";
    private final Context context = RuntimeEnvironment.getApplication();

    private static AttributeSet res(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, LONG).addAttribute(attr, value).build();
    }

    // an attribute set as aapt compiles it, with attributes in the namespace AttrNamespaces.namespace
    private static AttributeSet nl(String... nv) throws Exception {
        // Fixed capacity: writing more than 4096 bytes of XML throws BufferOverflowException.
        ByteBuffer buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        ResStringPool_header.Writer pool = new ResStringPool_header.Writer();
        ResXMLTree_attrExt.Writer start = new ResXMLTree_attrExt.Writer(buf, pool, null, "v");
        // nv holds name/value pairs; an odd count throws ArrayIndexOutOfBoundsException at nv[i +
        // 1].
        for (int i = 0; i < nv.length; i += 2) {
            String value = nv[i + 1];
            int raw = pool.string(value);
            // "true" and "false" become typed booleans encoded as -1 and 0, as aapt writes them;
            // any other value is typed as a string pointing at its pool entry.
            Res_value typed = value.matches("true|false")
                    ? new Res_value((byte) Res_value.TYPE_INT_BOOLEAN, value.equals("true") ? -1 : 0)
                    : new Res_value((byte) Res_value.TYPE_STRING, raw);
            start.attr(pool.string(AttrNamespaces.namespace), pool.string(nv[i]), raw, typed, nv[i]);
        }
        ResXMLTree_endElementExt.Writer end = new ResXMLTree_endElementExt.Writer(buf, pool, null, "v");
        ResXMLTree_header.write(buf, pool, () -> {
            ResXMLTree_node.write(buf, 0x0102, start::write);
            ResXMLTree_node.write(buf, 0x0103, end::write);
        });
        // XmlBlock is a hidden framework class, so it is built by reflection, and only from the
        // bytes written up to the buffer position, not the whole 4096-byte array.
        Object block = ReflectionHelpers.callConstructor(Class.forName("android.content.res.XmlBlock"),
                ClassParameter.from(byte[].class, Arrays.copyOf(buf.array(), buf.position())));
        XmlResourceParser parser = ReflectionHelpers.callInstanceMethod(block, "newParser");
        // Two next() calls leave the parser on the element, so as an AttributeSet it exposes the
        // attributes written above.
        parser.next();
        parser.next();
        return parser;
    }

    private static TextView measured(TextView view, int widthSpec) {
        view.measure(widthSpec, MeasureSpec.UNSPECIFIED);
        return view;
    }

    @Test
    public void fontNameAndTypefaceSetTheTypeface() throws Exception {
        Typeface font = FontCache.get(context).getTypeface("Oxygn-Regular.ttf");
        Typeface plain = new TextView(context).getTypeface();
        assertNotEquals(plain, font);
        assertEquals(font, new TextView(context, res(R.attr.fontName, "Oxygn-Regular.ttf")).getTypeface());
        // A font file that cannot be found leaves the default typeface, and construction still
        // succeeds.
        assertEquals(plain, new TextView(context, res(R.attr.fontName, "Missing.ttf")).getTypeface());
        // An attribute set with no fontName still gets the bundled font, unlike the attribute-less
        // view above.
        assertEquals(font, new TextView(context, res(R.attr.autoResize, "false")).getTypeface());
        // The namespaced typeface attribute sets the same font, checked on each widget class that
        // accepts it.
        assertEquals(font, new TextView(context, nl("typeface", "Oxygn-Regular.ttf")).getTypeface());
        assertEquals(font, new Button(context, nl("typeface", "Oxygn-Regular.ttf")).getTypeface());
        assertEquals(font, new CheckBox(context, nl("typeface", "Oxygn-Regular.ttf")).getTypeface());
        assertEquals(font, new AutoCompleteEditText(context, nl("typeface", "Oxygn-Regular.ttf")).getTypeface());
    }

    @Test
    public void verticalTextIsMeasuredTurnedAndAutoResizeFitsTheWidth() {
        TextView plain = measured(new TextView(context, res(R.attr.verticalTextView, "false")), MeasureSpec.UNSPECIFIED);
        TextView vertical = measured(new TextView(context, res(R.attr.verticalTextView, "true")), MeasureSpec.UNSPECIFIED);
        // Width and height must differ, or the swap checks below would pass without any turning.
        assertNotEquals(plain.getMeasuredWidth(), plain.getMeasuredHeight());
        assertEquals(plain.getMeasuredHeight(), vertical.getMeasuredWidth());
        assertEquals(plain.getMeasuredWidth(), vertical.getMeasuredHeight());

        // A third of the one-line width, e.g. 600 px gives 200, so the text cannot fit at its
        // original size.
        int width = plain.getMeasuredWidth() / 3;
        TextView resized = measured(new TextView(context, res(R.attr.autoResize, "true")),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        assertTrue(resized.getTextSize() < plain.getTextSize());
        assertTrue(resized.getPaint().measureText(LONG) <= width);
    }

    @Test
    public void ellipsizingCutsTheTextToTheLinesThatFitAndDrawsIt() {
        TextView view = new TextView(context, res(R.attr.ellipsizingTextView, "true"));
        // Two and a half lines, e.g. a 20 px line height gives 50 px, so two whole lines fit and
        // the third must be cut.
        int width = 100, height = view.getLineHeight() * 5 / 2;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String shown = view.getText().toString();
        // The shown text must be a prefix of LONG followed by the ellipsis character; the message
        // prints it on failure.
        assertTrue(shown, shown.endsWith("\u2026") && LONG.startsWith(shown.substring(0, shown.length() - 1)));
        // Comparing with a blank bitmap of the same size proves the view drew something.
        assertFalse(bitmap.sameAs(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void autoCompleteEditTextOptions() throws Exception {
        // copyandpaste true keeps the stock selection menu, so no callback is installed.
        assertNull(new AutoCompleteEditText(context, nl("copyandpaste", "true")).getCustomSelectionActionModeCallback());
        // With false, a callback returning false from onCreateActionMode stops the copy/paste
        // action mode from starting.
        assertFalse(new AutoCompleteEditText(context, nl("copyandpaste", "false"))
                .getCustomSelectionActionModeCallback().onCreateActionMode(null, null));

        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "secret"));
        new AutoCompleteEditText(context, nl("clearclipboardcontent", "true"));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        InputMethodManager ime = context.getSystemService(InputMethodManager.class);
        AutoCompleteEditText edit = new AutoCompleteEditText(context, nl("autofocus", "true"));
        // autofocus does not show the keyboard at construction; it appears once the view gains
        // focus.
        assertFalse(shadowOf(ime).isSoftInputVisible());
        assertTrue(edit.requestFocus());
        assertTrue(shadowOf(ime).isSoftInputVisible());
    }
}
