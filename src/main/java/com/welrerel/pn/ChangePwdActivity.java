/*
 * Lets the user change the stored password. It checks the typed current password against the
 * database, requires the two new-password fields to match and be non-empty, and then writes the
 * new value. The database is opened at the start of each click and closed at its end, so every
 * query runs inside that window.
 */
package com.welrerel.pn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ChangePwdActivity extends Activity {
	private EditText original_pwd;
	private EditText new_pwd;
	private EditText new_pwd2;
	private Button btn_change_pwd;
	private Button btn_change_cancel;
	private LoginDBAdapter mDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwd);
		setupViews();
		mDb = new LoginDBAdapter(this);
	}

	private void setupViews() {
		original_pwd = (EditText) findViewById(R.id.original_pwd);
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		new_pwd2 = (EditText) findViewById(R.id.new_pwd2);
		btn_change_pwd = (Button) findViewById(R.id.btn_change_pwd);
		btn_change_cancel = (Button) findViewById(R.id.btn_change_cancel);
		btn_change_pwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changePwd();
			}
		});
		btn_change_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Order matters here: the old password is checked first, then the confirmation. The update is
	 * tried only when both pass, and each failing step shows its own message and moves focus to
	 * the field to retype.
	 */
	private void changePwd() {
		mDb.open();
		if (checkPwd()) {
			if (confirmCheck()) {
				boolean changed = mDb.changePwd(mDb.getOnlyName(), original_pwd.getText().toString(),
						new_pwd.getText().toString());
				Toast.makeText(this, changed ? R.string.change_pwd_success : R.string.change_pwd_failed,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, R.string.toast_reg_errpwd, Toast.LENGTH_SHORT).show();
				new_pwd.requestFocus();
			}
		} else {
			Toast.makeText(this, R.string.change_pwd_failed, Toast.LENGTH_SHORT).show();
			original_pwd.requestFocus();
		}
		mDb.close();
	}

	/**
	 * An empty first field fails even when the second is also empty. For example, "ab" and "ab"
	 * gives true, while "ab" and "aB" gives false.
	 */
	private boolean confirmCheck() {
		return (!"".equals(new_pwd.getText().toString()) && (new_pwd.getText().toString().equals(new_pwd2
				.getText().toString())));
	}

	private boolean checkPwd() {
		String pwd = original_pwd.getText().toString();
		return mDb.getPwd(mDb.getOnlyName()).equals(pwd);
	}

}
