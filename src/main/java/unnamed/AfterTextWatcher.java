package unnamed;

import android.text.TextWatcher;

/**
 * Base of the text watchers here, which act only after a change.
 */
abstract class AfterTextWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
