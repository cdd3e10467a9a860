/*
 * Main notes list. The list adapter's items are refreshed by fillData on every resume: a
 * background thread reads all notes, and then the UI thread replaces the item list, notifies the
 * adapter and sets the hint text. Create, edit and change-password each start another activity for
 * a result. The result is not read, and the list reloads when this screen resumes. The options
 * menu uses fixed item ids 1 to 4, which onOptionsItemSelected matches on, and the back key asks
 * for confirmation before finishing.
 */
package com.welrerel.pn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NotesMain extends Activity {
	/**
	 * Request codes passed to startActivityForResult; onActivityResult does not read them.
	 */
	private static final int ACTIVITY_CREATE = 0;
	private ListView lv;
	private View btn_create;
	private NotesDbAdapter db;
	private List<NoteItem> noteItems;
	NoteItemAdapter noteListAdapter;
	private ProgressDialog pdialog;
	/**
	 * Whether every note item is in its expanded display state; flipped by toggleListAdapter.
	 */
	private boolean maximized = false;
	static final int ACTIVITY_EDIT = 1;
	static final int ACTIVITY_CHANGEPWD = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notes_main);
		db = new NotesDbAdapter(this);
		// Opened here and closed in onDestroy, so the handle stays open while the screen is paused
		// and while a background read runs.
		db.open();
		setupView();
	}

	@Override
	public void onResume() {
		super.onResume();
		fillData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	/* reset the view of main activity */
	private void setupView() {
		findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				createNote();
			}
		});

		lv = (ListView) findViewById(R.id.noteslist);
		noteItems = new ArrayList<NoteItem>();
		noteListAdapter = new NoteItemAdapter(this, R.layout.row, noteItems);
		lv.setAdapter(noteListAdapter);
	}

	void fillData() {
		new Thread() {
			public void run() {
				// The query runs off the UI thread, and the adapter's items are touched only
				// inside runOnUiThread.
				final List<NoteItem> niList = db.fetchAllNotes();
				runOnUiThread(new Runnable() {

					public void run() {
						noteListAdapter.getItems().clear();
						noteListAdapter.getItems().addAll(niList);
						noteListAdapter.notifyDataSetChanged();
						TextView noitemView = (TextView) findViewById(R.id.noitem_textview);
						// An empty list shows the no-notes text; otherwise a tip is shown.
						if (noteListAdapter.getItems().isEmpty()) {
							noitemView.setText(getString(R.string.no_notes));
						} else {
							noitemView.setText(getString(R.string.notemain_tips));
						}
						
					}
				});
			}

		}.start();

	}
	
	private void createNote() {
		Intent i = new Intent(this, NoteEdit.class);
		startActivityForResult(i, ACTIVITY_CREATE);
	}
	
	void editNote(NoteItem ni) {
		Intent i = new Intent(this, NoteEdit.class);
		Log.d("onItemClick", "......id is: " + ni.getId());
		i.putExtra(NotesDbAdapter.KEY_ROWID, ni.getId());
		startActivityForResult(i, ACTIVITY_EDIT);
	}

	void deleteNote(NoteItem ni) {
		db.delete(ni.getId());
		// The row is deleted on the UI thread, then fillData reloads the list in the background.
		fillData();
	}
	
	private void changePwd() {
		Intent i = new Intent(this, ChangePwdActivity.class);
		startActivityForResult(i, ACTIVITY_CHANGEPWD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The second argument is the item id that onOptionsItemSelected compares against; for
		// example, 2 is the maximize toggle.
		menu.add(0, 1, 1, R.string.preference_create).setIcon(R.drawable.writing);
		menu.add(0, 2, 2, R.string.preference_max).setIcon(R.drawable.ic_menu_maximize);
		menu.add(0, 3, 3, R.string.changepwd).setIcon(R.drawable.changepwd);
		menu.add(0, 4, 4, R.string.help).setIcon(R.drawable.help);
		return true;
	}
	
	private void toggleListAdapter() {
		/*
		 * Toggle all children's state while in the main activity
		 */
		maximized = !maximized;
		// Applies the new state to each item currently in the adapter's list.
		List<NoteItem> li = noteListAdapter.getItems();
		for (int i = 0; i < li.size(); i++) {
			li.get(i).setShowState(maximized);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {// create note
			createNote();
		} else if (item.getItemId() == 2) {// maximize or minimize preference
				toggleListAdapter();
				// The adapter redraws after the toggle, and the item's icon and title switch to
				// offer the opposite action. For example, once maximized, the item reads as
				// minimize.
				noteListAdapter.notifyDataSetChanged();
				if (maximized) {
					item.setIcon(R.drawable.ic_menu_minimize);
					item.setTitle(R.string.preference_min);
				} else {
					item.setIcon(R.drawable.ic_menu_maximize);
					item.setTitle(R.string.preference_max);
				}

		} else if (item.getItemId() == 3) {// Change password
			changePwd();
		} else if (item.getItemId() == 4) {// show help
			Dialog dialog = new AlertDialog.Builder(this).setIcon(R.drawable.help)
					.setTitle(R.string.help).setMessage(R.string.helpmessage).setPositiveButton(
							R.string.dialog_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
			dialog.show();
		} 
		return true;
	}
	
	/**
	 * ask for confirmation before leaving on the back key
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed and shows a dialog. Only its OK button finishes the activity,
		// and Cancel just closes the dialog. Other keys get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Dialog dialog = new AlertDialog.Builder(this).setIcon(R.drawable.ic_dialog_alert)
					.setTitle(R.string.alert_dialog_exit).setMessage(R.string.alert_dialog_exit_msg)
					.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							NotesMain.this.finish();
						}
					}).setNegativeButton(R.string.dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).create();
			dialog.show();

			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
