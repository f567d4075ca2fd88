/*
 * Stand-in for the lock pattern library's LockPatternActivity, written from the app's calls
 * alone: a 3x3 grid of dots that the user taps in order, a line of text, and cancel and confirm
 * buttons, all built in code. CreatePattern asks for the pattern twice and accepts only the same
 * one; ComparePattern checks the drawn pattern against the stored one. Patterns pass through the
 * IEncrypter named in _EncrypterClass. It is no part of the real library.
 */
package group.pals.android.lib.ui.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LockPatternActivity extends Activity implements View.OnClickListener {

	/** Extra: the LPMode. */
	public static final String _Mode = "mode";
	/** Extra: the IEncrypter class that patterns pass through. */
	public static final String _EncrypterClass = "encrypterClass";
	/** Extra: true stores a created pattern in this activity's preferences. */
	public static final String _AutoSave = "autoSave";
	/** Result extra of CreatePattern, and the preferences key: the encrypted pattern. */
	public static final String _Pattern = "pattern";

	public enum LPMode {
		CreatePattern, ComparePattern
	}

	LPMode mode;
	IEncrypter encrypter;
	SharedPreferences prefs;
	TextView info;
	Button[] dots = new Button[9];
	Button cancel, confirm;
	StringBuilder drawn = new StringBuilder();
	/** CreatePattern: the first drawing, until it is drawn again. */
	String first;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mode = (LPMode) getIntent().getSerializableExtra(_Mode);
		try {
			encrypter = (IEncrypter) ((Class<?>) getIntent().getSerializableExtra(_EncrypterClass))
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		prefs = getSharedPreferences("lockpattern", MODE_PRIVATE);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		info = new TextView(this);
		info.setText(mode == LPMode.CreatePattern ? "Draw an unlock pattern" : "Draw the pattern to unlock");
		layout.addView(info);
		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(3);
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new Button(this);
			dots[i].setText("\u25CF");
			dots[i].setOnClickListener(this);
			grid.addView(dots[i]);
		}
		layout.addView(grid);
		LinearLayout buttons = new LinearLayout(this);
		cancel = new Button(this);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(this);
		buttons.addView(cancel);
		confirm = new Button(this);
		confirm.setText(android.R.string.ok);
		confirm.setOnClickListener(this);
		buttons.addView(confirm);
		layout.addView(buttons);
		setContentView(layout);
	}

	public void onClick(View view) {
		if (view == cancel) {
			finish();
		} else if (view == confirm) {
			String pattern = drawn.toString();
			drawn.setLength(0);
			for (Button dot : dots)
				dot.setEnabled(true);
			// Any non-empty drawing counts here, even a single dot, whereas the library asks for
			// at least four dots by default when a pattern is created.
			if (pattern.length() > 0)
				confirm(pattern);
		} else {
			// A tapped dot is greyed out and can't be taken twice.
			view.setEnabled(false);
			for (int i = 0; i < dots.length; i++)
				if (dots[i] == view)
					drawn.append(i);
		}
	}

	void confirm(String pattern) {
		String encrypted = encrypter.encrypt(pattern);
		if (mode == LPMode.ComparePattern) {
			if (encrypted.equals(prefs.getString(_Pattern, null))) {
				setResult(RESULT_OK);
				finish();
			} else {
				info.setText("Wrong pattern, try again");
			}
		} else if (first == null) {
			first = pattern;
			info.setText("Draw the pattern again to confirm");
		} else if (!first.equals(pattern)) {
			first = null;
			info.setText("The two differ: draw a new pattern");
		} else {
			if (getIntent().getBooleanExtra(_AutoSave, false))
				prefs.edit().putString(_Pattern, encrypted).commit();
			setResult(RESULT_OK, new Intent().putExtra(_Pattern, encrypted));
			finish();
		}
	}
}
