/*
 * Generic single-field text editor that reads its title, starting text, hint, comment, length
 * limit and empty-text rule from intent extras. Pressing the title-bar done button returns the
 * text under the TEXT key with RESULT_OK. The back image closes without a result, and the deleter
 * clears the field. The deleter is visible only while there is text, and an empty field disables
 * the done button unless ALLOW_EMPTY is true.
 */
package com.veldafen.frame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldafen.frame.R;

public class ActivityEditText extends ActivityBase implements View.OnClickListener {
	/**
	 * Intent extra keys; TEXT is used both for the starting text and for the returned result.
	 */
	public static final String TITLE = "TITLE";
	public static final String TEXT = "TEXT";
	public static final String HINT = "HINT";
	public static final String COMMENT = "COMMENT";
	public static final String MAX_LENGTH = "MAX_LENGTH";
	public static final String ALLOW_EMPTY = "ALLOW_EMPTY";
	private View mDeleterView;
	private EditText mEditorView;
	private TextView mCommentView;

	/**
	 * Uses title-bar fields bound by ActivityBase during setContentView, so it must run after that
	 * call.
	 */
	private void setTitleBar() {
		mTitleBarText.setText(mIntent.getStringExtra(TITLE));
		mTitleBarLImage.setImageResource(R.drawable.icon_back);
		mTitleBarLImage.setOnClickListener(this);
		mTitleBarRButton.setText("完成");
		mTitleBarRButton.setOnClickListener(this);
	}

	/**
	 * This private method is separate from ActivityBase's own private setViews, which has already
	 * run.
	 */
	private void setViews() {
		mDeleterView = findViewById(R.id.deleter);
		mDeleterView.setOnClickListener(this);

		mEditorView = (EditText) findViewById(R.id.editor);
		mEditorView.setHint(mIntent.getStringExtra(HINT));
		// Without the MAX_LENGTH extra, input is capped at 100 characters.
		int maxLength = getIntent().getIntExtra(MAX_LENGTH, 100);
		mEditorView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				maxLength) });
		mEditorView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Without the ALLOW_EMPTY extra, empty text may be submitted.
				boolean allowEmpty = mIntent.getBooleanExtra(ALLOW_EMPTY, true);
				if (s.length() > 0) {
					mDeleterView.setVisibility(View.VISIBLE);
					mTitleBarRButton.setEnabled(true);
				} else {
					mDeleterView.setVisibility(View.INVISIBLE);
					mTitleBarRButton.setEnabled(allowEmpty);
				}
			}
		});

		// Set after the watcher is attached, so the watcher computes the initial deleter
		// visibility and button state; a missing TEXT extra leaves the field empty and goes down
		// the empty branch.
		mEditorView.setText(mIntent.getStringExtra(TEXT));
		// Places the cursor after the starting text.
		mEditorView.setSelection(mEditorView.getText().length());
		mCommentView = (TextView) findViewById(R.id.comment);
		mCommentView.setText(mIntent.getStringExtra(COMMENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setTitleBar and setViews, which rely on views it contains.
		setContentView(R.layout.activity_edit_text);
		setTitleBar();
		setViews();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.titleBarLImage) {
			close();
		} else if (id == R.id.titleBarRButton) {
			Editable editable = mEditorView.getText();
			String data = editable.toString();
			Intent intent = new Intent();
			intent.putExtra(TEXT, data);
			close(RESULT_OK, intent);
		} else if (id == R.id.deleter) {
			// Clearing the text fires the watcher, which hides the deleter and applies the
			// ALLOW_EMPTY rule to the button.
			mEditorView.setText("");
		}
	}
}
