/*
 * Registration screen that collects a name and a password typed twice, checks them when the button
 * is pressed, and stores the account through LoginDBAdapter. setupReg wires the fields and the
 * click handler to regist, which either shows an error toast and stays on screen or saves and
 * closes the activity.
 */
package com.welrerel.pn;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class RegActivity extends Activity {
	private EditText reg_name;
	private EditText reg_pwd;
	private EditText reg_pwd2;
	private Button btn_reg_sub;
	private LoginDBAdapter mDb;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The adapter is only created here; the database is opened and closed around each save in
        // regist.
        mDb = new LoginDBAdapter(this);
		setContentView(R.layout.regist);
		setupReg();
	}
	
	public void setupReg()
	{
	   reg_name= (EditText) findViewById(R.id.edit_reg_name);
       // Each of the three fields is capped at 20 characters.
       reg_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
       reg_pwd= (EditText) findViewById(R.id.edit_reg_pwd);
       reg_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
       reg_pwd2= (EditText) findViewById(R.id.edit_reg_pwd2);
       reg_pwd2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
       btn_reg_sub=(Button)findViewById(R.id.btn);
       
       btn_reg_sub.setOnClickListener(new View.OnClickListener(){
       		public void onClick(View v) {
       			regist();
       		}
        });
	}
	
	public void regist()
	{
    	// Only the name and first password are checked for emptiness; a blank confirmation still
    	// fails, because it cannot equal the non-empty password.
    	if(reg_name.getText()==null||"".equals(reg_name.getText().toString())
    		||reg_pwd.getText()==null||"".equals(reg_pwd.getText().toString()))
    	{
    		Toast.makeText(this, R.string.toast_reg_err, Toast.LENGTH_LONG).show();
    	}
    	else {
     		if(reg_pwd.getText().toString().equals(reg_pwd2.getText().toString()))
    		{
      			// Open and close bracket the single save, so no connection is held while the
      			// screen is idle.
      			mDb.open();
    			mDb.saveAccount(reg_name.getText().toString(), reg_pwd.getText().toString());
    			mDb.close();
    			finish();
    		}
    		else
    		{
    			// A mismatch, for example "abc" against "abd", keeps the screen open for another
    			// attempt.
    			Toast.makeText(this, R.string.toast_reg_errpwd, Toast.LENGTH_LONG).show();
    		}
    		
    	}
       
	}
	
}
