/*
 * Login screen for a single account. On each resume it asks the database for the one stored name.
 * With none, only the create button shows and both fields are disabled; with one, only the login
 * button shows. Login compares the typed name and password with the stored row and starts
 * NotesMain for a result, and this screen finishes when that returns. The remembered name, the
 * password and both checkbox states live in a private preferences file, which is read during setup
 * and written on every stop.
 */
package com.welrerel.pn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public class LoginActivity extends Activity {
	private Button btn_create;
	private Button btn_login;
	private EditText usernameEdit;
	private EditText pwEdit;
	private CheckBox check_login_remember;
	private CheckBox check_pwd_remember;
	/**
	 * Name of the preferences file that getPref and onStop both use.
	 */
	public static String PREF = "pref";
	private LoginDBAdapter mDb;
	/**
	 * Cached result of getOnlyName from the last onResume; the create button reads it instead of
	 * querying again.
	 */
	String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		setupView(); // set event listeners.
		mDb = new LoginDBAdapter(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Opened here and closed in onStop, so the click handlers query only while the screen is
		// between those two calls.
		mDb.open();
		username = mDb.getOnlyName();
		if (username != null) {
			btn_create.setEnabled(false);
			btn_create.setVisibility(View.GONE);
			btn_login.setEnabled(true);
			btn_login.setVisibility(View.VISIBLE);
			usernameEdit.setEnabled(true);
			pwEdit.setEnabled(true);
		} else {
			btn_create.setEnabled(true);
			btn_create.setVisibility(View.VISIBLE);
			btn_login.setEnabled(false);
			btn_login.setVisibility(View.GONE);
			usernameEdit.setEnabled(false);
			pwEdit.setEnabled(false);
			usernameEdit.clearFocus();
			pwEdit.clearFocus();
		}
	}

	public void setupView() {
		usernameEdit = (EditText) findViewById(R.id.usernameEdit);
		// Name and password input are each capped at 20 characters.
		usernameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		pwEdit = (EditText) findViewById(R.id.pwEdit);
		pwEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		btn_create = (Button) findViewById(R.id.btn_create);
		btn_create.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (username == null) {
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, RegActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(LoginActivity.this, R.string.toast_already_exist, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 1. authenticate user
				// 2. activate main activity
				if (checkPwd()) {
					Toast.makeText(LoginActivity.this, R.string.check_success, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(LoginActivity.this, NotesMain.class);
					// Any return from NotesMain, whatever the code or result, makes
					// onActivityResult finish this screen.
					startActivityForResult(intent, 0);
				} else {
					Toast.makeText(LoginActivity.this, R.string.check_failed, Toast.LENGTH_SHORT).show();
				}
			} // onclick
		});
		check_login_remember = (CheckBox) findViewById(R.id.check_login_remember);
		check_pwd_remember = (CheckBox) findViewById(R.id.check_pwd_remember);
		getPref();
	}

	private boolean checkPwd() {
		String name = usernameEdit.getText().toString();
		String pwd = pwEdit.getText().toString();
		// The typed name must equal the single stored name before its password is looked up and
		// compared.
		return mDb.getOnlyName().equals(name) && mDb.getPwd(name).equals(pwd);
	}

	/***
	 * get save info from preference file
	 ***/
	public void getPref() {
		SharedPreferences preference = getSharedPreferences(PREF, MODE_PRIVATE);
		String name = preference.getString("name", "");
		String pwd = preference.getString("pwd", "");
		// Both remember flags default to true, so on a first run both boxes start checked and the
		// fields get the default values.
		boolean checkstate = preference.getBoolean("checkstate", true);
		boolean checkpwdstate = preference.getBoolean("checkpwdstate", true);
		if (checkstate) {
			check_login_remember.setChecked(true);
			usernameEdit.setText(name);
			// Focus jumps to the password field only when a remembered name was filled in.
			if (!("".equals(name))) {
				pwEdit.requestFocus();
			}
		} else {
			check_login_remember.setChecked(false);
		}
		if (checkpwdstate) {
			check_pwd_remember.setChecked(true);
			pwEdit.setText(pwd);
		} else {
			check_pwd_remember.setChecked(false);
		}
	}

	// save login info
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences preference = getSharedPreferences(PREF, MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();// returns editor
		// An unchecked box writes an empty value along with the false flag, so the value is
		// cleared as well as the choice.
		if (!check_login_remember.isChecked()) {
			editor.putString("name", "");
			editor.putBoolean("checkstate", false);
		} else {
			editor.putString("name", usernameEdit.getText().toString());
			editor.putBoolean("checkstate", true);
		}
		if (!check_pwd_remember.isChecked()) {
			editor.putString("pwd", "");
			editor.putBoolean("checkpwdstate", false);
		} else {
			editor.putString("pwd", pwEdit.getText().toString());
			editor.putBoolean("checkpwdstate", true);
		}
		editor.commit();// the save action.
		// Pairs with the open in onResume.
		mDb.close();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		finish();
	}
}
