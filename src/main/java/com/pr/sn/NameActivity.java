/*
 * Shows a name-entry screen hidden behind a loading indicator for five seconds. Meanwhile a GET
 * request tests the network, and the user may continue only once the typed name has at least three
 * characters. onCreate wires the views in initialize, then starts the request and the reveal timer
 * in initializeLogic, and then shows an ad. A failed request opens NetActivity, and a valid name
 * opens Load2Activity. The single Timer, the shared Intent and the timerTask field are reused by
 * the button flash and by the reveal step.
 */
package com.pr.sn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NameActivity extends Activity {
	
	/**
	 * One background thread runs every delayed task of this screen; each task hops back through
	 * runOnUiThread because views may only be changed on the UI thread.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private TextView textview1;
	private TextView load;
	private ProgressBar progressbar1;
	private EditText name;
	private Button continuee;
	private Vibrator vibrator;
	private RequestNetwork net;
	/**
	 * Created during field initialization with this activity as its context, so it already exists
	 * when onCreate, the text watcher and the back key call showAd.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	/**
	 * Shared by both navigation paths; setClass runs right before each startActivity, so the
	 * earlier target is always replaced.
	 */
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.name);
		initialize(_savedInstanceState);
		initializeLogic();
		startAppAd.showAd();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		textview1 = findViewById(R.id.textview1);
		load = findViewById(R.id.load);
		progressbar1 = findViewById(R.id.progressbar1);
		name = findViewById(R.id.name);
		continuee = findViewById(R.id.continuee);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		net = new RequestNetwork(this);
		
		// Every inserted or deleted character calls showAd again.
		name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _charSeq, int _start, int _before, int _count) {
				startAppAd.showAd();
			}
			
			@Override
			public void beforeTextChanged(CharSequence _charSeq, int _start, int _count, int _after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _editable) {
				
			}
		});
		
		continuee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Press feedback: the button is dimmed and restored to full opacity 100 ms later
				// on the UI thread, while navigation below does not wait for it.
				continuee.setAlpha(0.4f);
				timerTask = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								continuee.setAlpha(1f);
							}
						});
					}
				};
				_timer.schedule(timerTask, 100);
				vibrator.vibrate(100);
				// A length of 3 or more passes, so "Ann" opens Load2Activity, while "Al" gets an
				// extra 200 ms buzz and a toast. Spaces count toward the length.
				if (!(name.getText().toString().length() < 3)) {
					intent.setClass(getApplicationContext(), Load2Activity.class);
					startActivity(intent);
					}
				else {
					vibrator.vibrate(200);
					SketchwareUtil.showMessage(getApplicationContext(), "Invalid Name!!");
				}
			}
		});
		
		// Only failures act here: an error opens NetActivity, while a success does nothing and the
		// five-second timer alone decides when the form appears.
		_net_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response) {
				
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				intent.setClass(getApplicationContext(), NetActivity.class);
				startActivity(intent);
			}
		};
	}
	
	private void initializeLogic() {
		// Relies on initialize having already assigned the listener field; called in the other
		// order, a null listener would be passed.
		net.startRequestNetwork("GET", "https://google.com/", "A", _net_request_listener);
		name.setVisibility(View.GONE);
		continuee.setVisibility(View.GONE);
		// After 5000 ms the loading text and progress bar go away and the name field and button
		// appear. The field still holds this task at that point because the only other writer, the
		// button's flash, cannot run while the button is hidden.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						timerTask.cancel();
						name.setVisibility(View.VISIBLE);
						continuee.setVisibility(View.VISIBLE);
						load.setVisibility(View.GONE);
						progressbar1.setVisibility(View.GONE);
					}
				});
			}
		};
		_timer.schedule(timerTask, 5000);
	}
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/**
	 * super is not called, so back never leaves this screen; it only shows an ad.
	 */
	@Override
	public void onBackPressed() {
		startAppAd.showAd();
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
	 * Inclusive range: for 1 and 6, nextInt(6) yields 0..5, and adding 1 gives 1..6. If max is
	 * below min the bound is non-positive and Random throws.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Entries stored as false are skipped; with rows 0 and 3 checked the result is [0.0, 3.0].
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
	 * Scales by display density, e.g. 16 at density 2.0 returns 32.0.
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
	
	private RequestNetwork.RequestListener _net_request_listener;
	private TimerTask timerTask;
}
