/*
 * Shows a no-connection screen with two ways out: going home to MainActivity, or closing the app
 * after a yes/no dialog. initialize binds the views and attaches both click handlers, while
 * initializeLogic adds nothing. The back key is swallowed, so those two buttons are the only
 * exits.
 */
package com.pr.sn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NetActivity extends Activity {
	
	/**
	 * Background thread used only for the Home button's 100 ms opacity restore, which returns to
	 * the UI thread before touching the view.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private TextView textview1;
	private TextView textview2;
	private LinearLayout linear2;
	private Button home;
	private Button exit;
	private Vibrator vibrator;
	/**
	 * Created once in initialize and reconfigured on every Exit press; each press sets the message
	 * and both buttons again and builds a fresh dialog.
	 */
	private AlertDialog.Builder alertBuilder;
	
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.net);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		textview1 = findViewById(R.id.textview1);
		textview2 = findViewById(R.id.textview2);
		linear2 = findViewById(R.id.linear2);
		home = findViewById(R.id.home);
		exit = findViewById(R.id.exit);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		alertBuilder = new AlertDialog.Builder(NetActivity.this);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Dims the button, schedules its restore, buzzes for 100 ms and starts
				// MainActivity at once, without finishing this activity or waiting for the
				// restore.
				home.setAlpha(0.4f);
				timerTask = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								home.setAlpha(1f);
							}
						});
					}
				};
				_timer.schedule(timerTask, 100);
				vibrator.vibrate(100);
				intent.setClass(getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}
		});
		
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				vibrator.vibrate(100);
				alertBuilder.setMessage("Are you sure to exit?");
				alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
								// finishAffinity closes this activity and the ones below it in the
								// current task that share its affinity.
								finishAffinity();
							}});
				// The empty handler still gives the dialog a No button; pressing it dismisses the
				// dialog and leaves the user on this screen.
				alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
									
							}});
				alertBuilder.create().show();
			}
		});
	}
	
	private void initializeLogic() {
	}
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen.
	}
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Inclusive range: for 0 and 9, nextInt(10) yields 0..9, and adding 0 leaves it unchanged.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Only positions whose stored value is true are kept, each converted from int to double.
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts density-independent pixels, e.g. 10 at density 1.5 returns 15.0.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Holds the latest flash task; each Home press overwrites it, yet earlier tasks still run
	 * because the Timer keeps its own reference once they are scheduled.
	 */
	private TimerTask timerTask;
}
