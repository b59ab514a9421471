/*
 * Screen base class whose hideWaiting shows a short toast for non-null text and otherwise does
 * nothing visible.
 */
package com.jaltanex.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Base of the SDK's screens. API reports to a screen through myUiHandler and through
 * SysUtile.notifyUiHideWaiting, which ends in hideWaiting on the UI thread.
 */
public class UiActivity extends Activity {

	/**
	 * Public and not final, so a subclass or test can swap in its own handler; it is bound to the
	 * main looper.
	 */
	public Handler myUiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Ends the wait for a server call; a non-null text is shown to the user.
	 */
	public void hideWaiting(String text) {
		if (text != null) {
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
	}
}
