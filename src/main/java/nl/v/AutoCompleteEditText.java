/*
 * Adds XML-configured behaviour to the platform autocomplete text field: a font loaded by name, a
 * disabled copy-and-paste menu, clearing the clipboard at construction, showing or hiding the soft
 * keyboard on focus changes, and all-caps emulation below Ice Cream Sandwich. Each constructor
 * calls init first, because init sets emulateAllCaps and the input method manager that later steps
 * and onFocusChanged read. The attribute handlers then run in a fixed order. Text sent by the
 * keyboard passes through EditorInputConnection, which swallows index errors on committed text.
 */
package nl.v;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import nl.android.export.AllCapsTransformationMethod;
import nl.intern.AttrNamespaces;
import nl.intern.FontCache;
import nl.prirarel.attr.FontAttrs;

public class AutoCompleteEditText extends AutoCompleteTextView {

	private boolean ready;
	
	/**
	 * When true, gaining focus shows the soft keyboard and losing it hides it. Only the
	 * "autofocus" attribute sets it.
	 */
	private boolean autoFocus;
	private InputMethodManager inputMethodManager;
	private EditTextWatcher textWatcher;
	
	private boolean compatMode;
	/**
	 * True only below Ice Cream Sandwich, where setAllCaps is replaced by a transformation method.
	 */
	private boolean emulateAllCaps;
	private FontAttrs textHelper;

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new EditorInputConnection(super.onCreateInputConnection(outAttrs), true, this);
	}
	
	/**
	 * Built from code with no attribute set, so only init runs and no typeface, clipboard, focus
	 * or caps attribute is applied.
	 */
	public AutoCompleteEditText(Context context) {
		super(context);
		init();
	}

	public AutoCompleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		applyTypeface(context, attrs);
		applyCopyAndPaste(attrs);
		clearClipboardIfRequested(attrs);
		applyAutoFocus(attrs);
		// Only called when emulating, because on newer platforms the superclass already handles
		// android:textAllCaps.
		if (emulateAllCaps)
			applyTextAllCaps(attrs);
	}

	public AutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		applyTypeface(context, attrs);
		applyCopyAndPaste(attrs);
		clearClipboardIfRequested(attrs);
		applyAutoFocus(attrs);
		if (emulateAllCaps)
			applyTextAllCaps(attrs);
	}

	private void init() {
		// The platform has no setAllCaps before Ice Cream Sandwich, so caps must be emulated
		// there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			compatMode = true;
			emulateAllCaps = true;
		} else {
			compatMode = true;
			emulateAllCaps = false;
		}
		textWatcher = new EditTextWatcher(this);
		addTextChangedListener(textWatcher);

		// Kept for onFocusChanged, which uses it only when autoFocus is set.
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		autoFocus = false;
		ready = false;
	}

	private void applyTypeface(Context context, AttributeSet attrs) {
		// A missing attribute returns null, so the paint flags and typeface stay untouched. If the
		// name is present but FontCache gives no font, the flags are still set but the typeface
		// stays the default.
		String typeface = attrs.getAttributeValue(AttrNamespaces.namespace, "typeface");
		if (typeface != null) {
			setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.LINEAR_TEXT_FLAG);
			Typeface font = FontCache.get(context).getTypeface(typeface);
			if (font != null)
				setTypeface(font);
		}
	}

	private void applyCopyAndPaste(AttributeSet attrs) {
		// The default is true, so copy and paste is turned off only when the attribute is
		// explicitly false. The layout editor preview is skipped.
		if (attrs.getAttributeBooleanValue(AttrNamespaces.namespace, "copyandpaste", true) == false && !isInEditMode()) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				// Before Honeycomb the clipboard actions live in the long-press context menu, so
				// emptying that menu removes them.
				setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
					@Override
					public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
						menu.clear();
					}
				});
			} else {
				// Returning false from onCreateActionMode cancels the selection action mode, so
				// the cut, copy and paste bar never opens.
				setCustomSelectionActionModeCallback(new ActionMode.Callback() {

					@Override
					public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
						return false;
					}

					@Override
					public void onDestroyActionMode(ActionMode mode) {
					}

					@Override
					public boolean onCreateActionMode(ActionMode mode, Menu menu) {
						return false;
					}

					@Override
					public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
						return false;
					}
				});
			}
		}
	}

	private void clearClipboardIfRequested(AttributeSet attrs) {
		// The default is false. The check runs once at construction, not on later focus changes.
		if (attrs.getAttributeBooleanValue(AttrNamespaces.namespace, "clearclipboardcontent", false) == true && !isInEditMode()) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboard != null)
					clipboard.setText("");
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// Replaces the clip only when one exists with at least one item, writing an empty
				// plain-text clip with an empty label.
				if ((clipboard != null) && (clipboard.getPrimaryClip() != null) && (clipboard.getPrimaryClip().getItemCount() > 0))
					clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
			}

		}
	}

	private void applyTextAllCaps(AttributeSet attrs) {
		if (isInEditMode())
			return;

		boolean textAllCaps = false;

		// Matches by attribute name alone, whatever its namespace, and stops at the first match.
		// If nothing matches, caps stay off.
		int count = attrs.getAttributeCount();
		for (int i = 0; i < count; i++) {
			if (attrs.getAttributeName(i).equals("textAllCaps")) {
				textAllCaps = attrs.getAttributeBooleanValue(i, false);
				break;
			}
		}

		if ((textAllCaps == true) && (isInEditMode() == false)) {
			setAllCaps(textAllCaps);
		}

	}

	private void applyAutoFocus(AttributeSet attrs) {
		if (isInEditMode())
			return;

		// Follows the same name scan as applyTextAllCaps. It only ever sets autoFocus to true;
		// otherwise the false from init remains.
		boolean autofocus = false;

		int count = attrs.getAttributeCount();
		for (int i = 0; i < count; i++) {
			if (attrs.getAttributeName(i).equals("autofocus")) {
				autofocus = attrs.getAttributeBooleanValue(i, false);
				break;
			}
		}

		if ((autofocus == true) && (isInEditMode() == false)) {
			autoFocus = autofocus;
		}

	}

	@Override
	@SuppressLint("NewApi")
	public void setAllCaps(boolean allCaps) {
		// While emulating, false removes the view's transformation method entirely, which also
		// drops any other transformation method set on the view.
		if (emulateAllCaps) {
			if (allCaps) {
				setTransformationMethod(new AllCapsTransformationMethod(getContext()));
			} else {
				setTransformationMethod(null);
			}
		} else {
			super.setAllCaps(allCaps);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (autoFocus) {
			// focused: show softkeyboard
			if (focused) {
				// SHOW_FORCED keeps the keyboard up even though the user did not explicitly ask
				// for it.
				inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
			} else {
				inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}
	}

	/**
	 * Wraps the view's input connection and records the view's text length at the start of a batch
	 * and the last key event.
	 */
	private final class EditorInputConnection extends InputConnectionWrapper {
		private int batchStartLength;
		private KeyEvent lastKeyEvent;
		private AutoCompleteEditText editText;

		@Override
		public final boolean beginBatchEdit() {
			// length() resolves to the enclosing view's text length, so an edit begun on "abc"
			// stores 3. The last key event is cleared for the new batch.
			batchStartLength = length();
			lastKeyEvent = null;
			return super.beginBatchEdit();
		}

		@Override
		public final boolean commitText(CharSequence text, final int newCursorPosition) {
			boolean result = true;
			try {
				// An IndexOutOfBoundsException from the wrapped connection is swallowed and the
				// call reports true, so an out-of-range commit does not crash the input method.
				result = super.commitText(text, newCursorPosition);
			} catch (IndexOutOfBoundsException e) {
			}
			return result;
		}

		@Override
		public final boolean sendKeyEvent(KeyEvent event) {
			lastKeyEvent = event;
			FontAttrs textHelper = editText.textHelper;
			if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
				String text = editText.getText().toString();
				if ((textHelper != null) && (event.getAction() == KeyEvent.ACTION_DOWN))
					text.length();
			}
			return super.sendKeyEvent(event);
		}

		@Override
		public final boolean endBatchEdit() {
			length();
			return super.endBatchEdit();
		}

		public EditorInputConnection(InputConnection target, boolean mutable, AutoCompleteEditText editText) {
			// The wrapper is created mutable, so setTarget can swap the wrapped connection later.
			super(target, true);
			this.editText = editText;
		}
	}

	/**
	 * Registered once in init. Its three callbacks have empty bodies, so it does not change edits.
	 */
	private final class EditTextWatcher implements TextWatcher {

		private AutoCompleteEditText editText;

		public EditTextWatcher(AutoCompleteEditText editText) {
			this.editText = editText;
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public final void afterTextChanged(Editable s) {
		}
	}
}
