package com.talvovex.popup;

import android.app.Activity;

import com.talvovex.listapp.R;

/**
 * The banner popup: its banner and title open the default link, its close button dismisses it.
 */
public class PopupDialog extends PopupView {

	public PopupDialog(Activity activity, boolean cancelable) {
		super(activity, R.style.Dialog, R.layout.popup_dialog, cancelable);
		openLinkOnClick(R.id.btnBanner);
		openLinkOnClick(R.id.btntile);
		dismissOnClick(R.id.btnClose);
	}
}
