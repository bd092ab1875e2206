package com.talvovex.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.talvovex.listapp.R;

/**
 * What the banner popup and the quit popup share: a dialog over the owning activity whose banners
 * open the default link, shown after a delay and dismissed when the activity goes.
 */
public class PopupView extends Dialog {

	protected Activity activity;
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * cancelable says whether Back or a touch outside may dismiss the popup.
	 */
	public PopupView(Activity activity, int style, int layout, boolean cancelable) {
		super(activity, style);
		this.activity = activity;
		setContentView(layout);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
	}

	protected void onClick(int id, View.OnClickListener listener) {
		findViewById(id).setOnClickListener(listener);
	}

	protected void openLinkOnClick(int id) {
		onClick(id, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(activity.getString(R.string.default_link))));
			}
		});
	}

	protected void dismissOnClick(int id) {
		onClick(id, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Shows the popup after delay ms.
	 */
	public void show(long delay) {
		show(delay, 0, 0);
	}

	/**
	 * Shows the popup after delay ms, its window sized to the given fractions of the screen; a
	 * fraction of 0 leaves the layout's own size.
	 */
	public void show(long delay, final float width, final float height) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				show();
				if (width > 0 && height > 0) {
					DisplayMetrics dm = activity.getResources().getDisplayMetrics();
					getWindow().setLayout((int) (dm.widthPixels * width), (int) (dm.heightPixels * height));
				}
			}
		}, delay);
	}

	/**
	 * Drops a pending show and dismisses the popup, so the activity leaks no window.
	 */
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		dismiss();
	}
}
