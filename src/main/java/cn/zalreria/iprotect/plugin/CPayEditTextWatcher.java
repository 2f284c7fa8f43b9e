/*
 * Listens for text changes in a PIN field on behalf of one CPayEditText. Each of its three
 * TextWatcher callbacks passes itself and all of its arguments to JniLib1501127043, and the call
 * returns nothing.
 */
package cn.zalreria.iprotect.plugin;

import android.text.Editable;
import android.text.TextWatcher;

import com.bangcle.andJni.JniLib1501127043;

class CPayEditTextWatcher implements TextWatcher {

	/**
	 * Set once in the constructor and never reassigned, tying this watcher to one CPayEditText.
	 */
	final CPayEditText payEditText;

	CPayEditTextWatcher(CPayEditText parent) {
		payEditText = parent;
	}

	@Override
	public void afterTextChanged(Editable s) {
		JniLib1501127043.cV(new Object[]{this,s,204});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		JniLib1501127043.cV(new Object[]{this,s,start,count,after,205});
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		JniLib1501127043.cV(new Object[]{this,s,start,before,count,206});
	}

}
