package com.talvovex.popup;

import android.app.Activity;
import android.view.View;

import com.talvovex.listapp.R;

/**
 * The quit popup: banners above Yes, which finishes the owning activity, and No, which dismisses
 * the popup. banners says how many of its two banners show.
 */
public class PopupDialogQuit extends PopupView {

	public PopupDialogQuit(Activity activity, boolean cancelable, int banners) {
		super(activity, R.style.Dialog_Quit, R.layout.popup_dialog_quit, cancelable);
		openLinkOnClick(R.id.btnBanner1);
		openLinkOnClick(R.id.btnBanner2);
		findViewById(R.id.btnBanner1).setVisibility(banners >= 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.btnBanner2).setVisibility(banners >= 2 ? View.VISIBLE : View.GONE);
		dismissOnClick(R.id.btnNo);
		onClick(R.id.btnYes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.finish();
			}
		});
	}
}
