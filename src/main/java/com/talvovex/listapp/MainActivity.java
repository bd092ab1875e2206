/*
 * Demo screen that opens a PopupDialog on creation and shows a PopupDialogQuit when the screen is
 * touched. The first dialog gets onDestroy when the activity ends.
 */
package com.talvovex.listapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;

import com.talvovex.popup.PopupDialog;
import com.talvovex.popup.PopupDialogQuit;
import com.talvovex.popup.PopupView;

public class MainActivity extends Activity {

	PopupDialog pop;
	PopupDialogQuit popQuit;

	PopupView view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		pop = new PopupDialog(this, true);
		pop.show(100, 0.5f, 0.5f);
		popQuit = new PopupDialogQuit(this, false, 1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 // Acts only on finger release, and only while the quit popup is hidden, so repeated taps
		 // don't show it again.
		 if (event.getAction() == MotionEvent.ACTION_UP)
		 if (!popQuit.isShowing()) popQuit.show(100);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		pop.onDestroy();
		super.onDestroy();
	}

}
