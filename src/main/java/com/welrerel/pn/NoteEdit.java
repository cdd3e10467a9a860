/*
 * Creates or edits one note. The row id comes from saved state first, otherwise from the launching
 * intent's extras; with neither, the screen starts empty and the first save inserts a row. Saving
 * needs a non-blank title, writes through NotesDbAdapter, sets RESULT_OK and finishes. The
 * database stays open from onCreate until onDestroy.
 */
package com.welrerel.pn;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class NoteEdit extends Activity {
	private EditText edit_title;
	private EditText edit_content;
	private TextView note_date;
	private Button btn_savenote, btn_cancel;
	private NotesDbAdapter mDb;
	/**
	 * Null means a new note with no row yet. It is set after a successful insert, so a later save
	 * updates that row instead of inserting again.
	 */
	private Long mRowId;
	Date updateTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// open database for operation
		mDb = new NotesDbAdapter(this);
		mDb.open();
		setContentView(R.layout.note_edit);
		setupView();
		mRowId = (savedInstanceState == null) ? null : (Long) savedInstanceState
				.getSerializable(NotesDbAdapter.KEY_ROWID);
		if (mRowId == null) {
			Bundle extras = getIntent().getExtras();
			// createNote in NotesMain sends no extras, so mRowId stays null; editNote supplies the
			// id under KEY_ROWID.
			mRowId = (extras != null) ? extras.getLong(NotesDbAdapter.KEY_ROWID) : null;
		}
		populateFields();
	}

	private void populateFields() {
		if (mRowId != null) {
			Cursor note = mDb.fetchNote(mRowId);
			startManagingCursor(note);
			edit_title.setText(note.getString(note.getColumnIndexOrThrow(NotesDbAdapter.KEY_TITLE)));
			edit_content.setText(note.getString(note
					.getColumnIndexOrThrow(NotesDbAdapter.KEY_CONTENT)));
			// Shows the created column, which update never changes.
			long time = note.getLong(note.getColumnIndexOrThrow(NotesDbAdapter.KEY_CREATED));
			updateTime = new Date(time);
			note_date.setText("Date modified: " + updateTime.toLocaleString());
		}
	}

	private void setupView() {
		edit_title = (EditText) findViewById(R.id.edit_title);
		edit_title.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		edit_content = (EditText) findViewById(R.id.edit_content);
		note_date = (TextView) findViewById(R.id.note_date);
		btn_savenote = (Button) findViewById(R.id.btn_savenote);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		btn_savenote.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (edit_title.getText() == null
						|| "".equals(edit_title.getText().toString().trim())) {
					Toast.makeText(NoteEdit.this, R.string.title_cant_empty, Toast.LENGTH_SHORT)
							.show();
				} else {
					saveState();
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(NotesDbAdapter.KEY_ROWID, mRowId);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDb.close();
	}

	private void saveState() {
		String title = edit_title.getText().toString().trim();
		String content = edit_content.getText().toString().trim();
		if (mRowId == null) {
			long id = mDb.saveNote(title, content);
			// Insert returns -1 on failure. Only a positive id is kept, so a failed insert leaves
			// the note marked as new.
			if (id > 0) {
				mRowId = id;
			}
		} else {
			mDb.update(mRowId, title, content);
		}
	}
}
