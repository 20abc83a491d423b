/*
 * A text widget that, depending on styled attributes, draws its text rotated a quarter turn,
 * shrinks the text size so a single line fits the width, or cuts the text to a line limit and ends
 * it with an ellipsis character. Each constructor reads attributes first and then calls initView,
 * which applies the typeface, all-caps support for older platforms and the vertical gravity.
 * Ellipsizing is lazy: text, size, padding and line-limit changes set needsEllipsize, and the next
 * onDraw rebuilds the shortened text from fullText. Vertical mode swaps the measured sides in
 * onMeasure and rotates the canvas in onDraw.
 */
package nl.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import nl.R;
import nl.android.export.AllCapsTransformationMethod;
import nl.intern.AttrNamespaces;
import nl.intern.FontCache;
import nl.intern.ViewTweaker;

public class TextView extends android.widget.TextView {

	private static String typefaceAttribute = "typeface";

	/**
	 * Used when the layout gives no typeface attribute. readAttributes can replace it from the
	 * fontName attribute, and it runs before initView reads this field.
	 */
	private String fontName = "Oxygn-Regular.ttf";

	/**
	 * Matches periods, commas, the ellipsis character, semicolons, colons and whitespace at the
	 * end of the text. onDraw strips these before adding its own ellipsis, so "word," becomes
	 * "word…".
	 */
	private final static Pattern trailingPunctuation = Pattern.compile(
			"[\\.,\u2026;:\\s]*$", Pattern.DOTALL);

	private final List<Object> listeners = new ArrayList<Object>();

	private boolean compatAllCaps;

	private boolean verticalText;
	private boolean autoResize;
	private boolean ellipsizing;
	/**
	 * Set by text, size, padding and line-limit changes; cleared by onDraw once it has rebuilt the
	 * shortened text.
	 */
	private boolean needsEllipsize;
	private boolean ellipsized;
	/**
	 * True while onDraw calls setText itself, so onTextChanged does not replace fullText with the
	 * shortened string.
	 */
	private boolean settingText;

	/**
	 * Integer.MAX_VALUE means no limit, and onDraw then takes the line count from the view height.
	 */
	private int maxLinesValue;
	private int maxLinesAttribute;

	private boolean ellipsizeEnabled;

	/**
	 * Kept in step with setLineSpacing so that the layouts built in createLayout break lines the
	 * same way the drawn text does.
	 */
	private float lineMultiplier = 1.0f;
	private float lineExtra = 0.0f;

	/**
	 * Untruncated text. onDraw always cuts from this, never from the text currently shown.
	 */
	private String fullText;
	private Pattern ellipsisPattern = trailingPunctuation;

	private Paint measurePaint;

	/**
	 * Captured at the end of initView. fitTextSize never goes above it and restores it whenever
	 * the text fits.
	 */
	private float originalTextSize;

	/**
	 * Chosen in initView: true rotates 90 degrees clockwise, false rotates 90 degrees
	 * counterclockwise.
	 */
	boolean rotateLeft;

	public TextView(Context context) {
		super(context, null);
		ellipsizeEnabled = false;
		initView(context, null);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ellipsizeEnabled = false;

		// Must run before initView, which reads fontName and verticalText.
		readAttributes(context, attrs);
		initView(context, attrs);

	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ellipsizeEnabled = false;

		readAttributes(context, attrs);
		initView(context, attrs);

	}

	private void initView(Context context, AttributeSet attrs) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			compatAllCaps = true;
		} else {
			compatAllCaps = false;
		}

		ViewTweaker.tweak(this);
		boolean isset = false;
		if (attrs != null) {
			String typefaceValue = attrs.getAttributeValue(
					AttrNamespaces.namespace, typefaceAttribute);
			// Falling back to fontName means a typeface is still applied when attrs is non-null
			// and the layout names none.
			if (typefaceValue == null) {
				typefaceValue = fontName;
			}
			if (typefaceValue != null) {
				setPaintFlags(getPaintFlags() 
						| Paint.SUBPIXEL_TEXT_FLAG
						| Paint.LINEAR_TEXT_FLAG);

				Typeface typeface = FontCache.get(context).getTypeface(typefaceValue);
			  
				// If FontCache has no typeface for the name, the current typeface stays.
				if (typeface != null) {
					setTypeface(typeface);
				}
			}
			//Support for android:textAllCaps in ICS and earlier
			if (compatAllCaps) {
				if (!isInEditMode()) {
					// Scans raw attribute names in any namespace; the first textAllCaps found
					// decides, and it defaults to false.
					for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
						if (attrs.getAttributeName(i).equals("textAllCaps")) {
							isset = attrs.getAttributeBooleanValue(i, false);
							break;
						}
					}
					if (isset) {
						setAllCaps(isset);
					}
				}
			}
		}



	// Bottom vertical gravity is turned into top gravity with counterclockwise rotation. For
	// example, BOTTOM|CENTER_HORIZONTAL becomes TOP|CENTER_HORIZONTAL with rotateLeft false; any
	// other gravity keeps rotateLeft true.
	if (verticalText) {
			int gravity = getGravity();
			if (Gravity.isVertical(gravity)
					&& (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
				setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
						| Gravity.TOP);
				rotateLeft = false;
			} else {
				rotateLeft = true;
			}
		}

		// paint used to measure text when fitting the text size
		measurePaint = new Paint();

		// Copied after setTypeface, so widths are measured with the same typeface used for
		// drawing.
		measurePaint.set(getPaint());

		originalTextSize = getTextSize();

	}

	private void readAttributes(Context context, AttributeSet attrs) {

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.TextView);
			if (a != null) {
				verticalText = a.getBoolean(R.styleable.TextView_verticalTextView, false);

				autoResize = a.getBoolean(R.styleable.TextView_autoResize, false);

				ellipsizing = a.getBoolean(R.styleable.TextView_ellipsizingTextView, false);
				ellipsizeEnabled = ellipsizing;
				// the text from the layout was set before ellipsizing was known
				fullText = getText().toString();

				maxLinesAttribute = a.getInt(R.styleable.TextView_maxLines, super.getMaxLines());
				maxLinesValue = maxLinesAttribute;

				if (a.hasValue(R.styleable.TextView_fontName)) {
					fontName = a.getString(R.styleable.TextView_fontName);
				}
				// A TypedArray must be recycled after use.
				a.recycle();
			}

		}

	}

	@Override
	public void setAllCaps(boolean allCaps) {

		if (compatAllCaps) {
			if (allCaps) {
				setTransformationMethod(new AllCapsTransformationMethod(
						getContext()));
			} else {
				setTransformationMethod(null);
			}
		} else {
			// While the superclass constructor runs, compatAllCaps is still false even on older
			// platforms, so this check keeps super.setAllCaps from being called there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				super.setAllCaps(allCaps);
			}
		}

	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Focus loss is not passed on to the superclass, and isFocused always reports true.
		if (focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		if (focused)
			super.onWindowFocusChanged(focused);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		ViewTweaker.tweak(params);
		super.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (verticalText) {
			// A layout measured at 200 wide and 40 tall reports 40 by 200, matching the rotated
			// drawing.
			setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		} else if (autoResize) {
			// Takes the spec size whatever its mode. The height stays what the superclass measured
			// at the old text size.
			int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			int height = getMeasuredHeight();
			String text = getText().toString();

			fitTextSize(text, parentWidth);
			setMeasuredDimension(parentWidth, height);

		}
	}

	@Override
	protected void onDraw(Canvas c) {
		if (verticalText) {

			TextPaint textPaint = getPaint();
			textPaint.setColor(getCurrentTextColor());
			// The layout is drawn directly instead of through super.onDraw, so the text colour and
			// state must be put on the paint here.
			textPaint.drawableState = getDrawableState();
			c.save();
			if (rotateLeft) {
				c.translate(getWidth(), 0);
				c.rotate(90);
			} else {
				c.translate(0, getHeight());
				c.rotate(-90);
			}
			// Applied after rotating, so the padding offsets run along the rotated axes.
			c.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
			getLayout().draw(c);
			c.restore();

		} else if (ellipsizing) {

			if (needsEllipsize && ellipsizeEnabled) {

				String fulltext = fullText;
				Layout layout = createLayout(fulltext);
				boolean changed = false;
				int maxLines;
				if (hasUnlimitedLines()) {
					// no max lines: as many lines as fit in the view height
					maxLines = (getHeight() - getPaddingTop() - getPaddingBottom())
							/ (createLayout("").getLineBottom(0));
					if (maxLines == -1)
						maxLines = 1;
				} else {
					maxLines = maxLinesValue;
				}

				if (layout.getLineCount() > maxLines) {

					// Cuts at the end of the last allowed line, then drops whole words until the
					// text plus "…" fits. If no space is left, the loop stops at a single word.
					fulltext = fulltext.substring(0,
							layout.getLineEnd(maxLines - 1)).trim();
					while (createLayout(fulltext + "\u2026").getLineCount() > maxLines) {
						int lastSpace = fulltext.lastIndexOf(' ');
						if (lastSpace == -1) {
							break;
						}
						fulltext = fulltext.substring(0, lastSpace);
					}

					fulltext = ellipsisPattern.matcher(fulltext).replaceFirst(
							"");
					fulltext += "\u2026";
					changed = true;

				}

				if (!fulltext.equals(getText())) {
					// The guard is reset in finally so that an exception cannot leave
					// onTextChanged ignoring later text.
					settingText = true;
					try {
						setText(fulltext);
					} finally {
						settingText = false;
					}
				}

				needsEllipsize = false;

				if (changed != ellipsized) {
					ellipsized = changed;
					for (Object listener : listeners) {

					}
				}
			}
			super.onDraw(c);

		} else {
			super.onDraw(c);
		}

	}

	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
		
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {

		if (autoResize) {
			// Before the first layout getWidth is 0, and fitTextSize then returns without changing
			// anything.
			fitTextSize(text.toString(), getWidth());
		}

		if (ellipsizing) {
			if (!settingText && ellipsizeEnabled) {
				fullText = text.toString();
				needsEllipsize = true;
			}
		} else {
			super.onTextChanged(text, start, before, after);
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		if (autoResize) {
			if (width != oldWidth || height != oldHeight) {
				fitTextSize(getText().toString(), width);
			}
		}

		if (ellipsizing) {
			// Only an unlimited line count depends on the view height, so a fixed limit needs no
			// new pass here.
			if (hasUnlimitedLines() && ellipsizeEnabled) {
				needsEllipsize = true;
			}
		} else {
			super.onSizeChanged(width, height, oldWidth, oldHeight);
		}

	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		maxLinesValue = maxlines;
		needsEllipsize = true;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		if (ellipsizing) {
			lineExtra = add;
			lineMultiplier = mult;
		}
		super.setLineSpacing(add, mult);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);

		if (ellipsizing) {
			if (hasUnlimitedLines() && ellipsizeEnabled) {
				needsEllipsize = true;
			}
		}
	}

	/**
	 * Binary search for the largest text size at which the text fits on one line. Example:
	 * original size 40 px, text measuring 400 px at that size, target width 300 px; the search
	 * halves the range from 2 to 40 about seven times, until it is within 0.5, then applies lo.
	 */
	private void fitTextSize(final String text, int width) {

		if (width <= 0 || text.length() == 0)
			return;
		final int targetWidth = width - getPaddingLeft() - getPaddingRight();
		// If we don't have the width yet, short-circuit
		if (targetWidth <= 2)
			return;
		measurePaint.set(getPaint());
		measurePaint.setTextSize(originalTextSize);
		// Restores the original size whenever the text fits at it, which undoes an earlier shrink
		// after the text gets shorter.
		if (measurePaint.measureText(text) <= targetWidth) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			return;
		}

		float hi = originalTextSize, lo = 2;
		final float threshold = 0.5f; // How close we have to be

		while ((hi - lo) > threshold) {
			final float size = (hi + lo) / 2;
			measurePaint.setTextSize(size);
			// An exact fit counts as too big, so lo always holds a size strictly narrower than the
			// target.
			if (measurePaint.measureText(text) >= targetWidth)
				hi = size; // too big
			else
				lo = size; // too small
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
	}

	@Override
	public int getMaxLines() {
		// Returns the value tracked by setMaxLines and the attribute, not the platform's own
		// field.
		return maxLinesValue;
	}

	private boolean hasUnlimitedLines() {
		return maxLinesValue == Integer.MAX_VALUE;
	}

	private Layout createLayout(String text) {
		// Uses the content width inside the padding, with the same line spacing as the view, so
		// line counts match what is drawn.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft()
				- getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineMultiplier,
				lineExtra, false);
	}

}
