/*
 * Turns each NoteItem into a list row for NotesMain. getView reuses or inflates the row layout,
 * fills in title, date and content, and hides the content unless the item's show flag is set. The
 * edit button hands the item to NotesMain.editNote. The delete button asks first in a dialog and
 * calls NotesMain.deleteNote only on OK. getItems returns the same list that was given to the
 * superclass, so callers see the rows the adapter shows.
 */
package com.welrerel.pn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/* rows of the notes list: title, date, content (while the item's show state is on), edit and delete */
public class NoteItemAdapter extends ArrayAdapter<NoteItem> {
	private NotesMain main;
	private int resource;
	private List<NoteItem> items;

	public NoteItemAdapter(NotesMain main, int resource, List<NoteItem> items) {
		super(main, resource, items);
		this.main = main;
		this.resource = resource;
		this.items = items;
	}

	public List<NoteItem> getItems() {
		return items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled in full, including the content visibility and both listeners,
		// so nothing from the item it showed before carries over.
		View row = (convertView != null) ? convertView : LayoutInflater.from(main).inflate(resource,
				parent, false);
		// Final so the listeners below capture this position's item rather than the one a recycled
		// view held.
		final NoteItem ni = getItem(position);
		((TextView) row.findViewById(R.id.li_title)).setText(ni.getTitle());
		((TextView) row.findViewById(R.id.li_time)).setText(ni.getUpdateDate().toLocaleString());
		TextView content = (TextView) row.findViewById(R.id.li_content);
		content.setText(ni.getContent());
		content.setVisibility(ni.getShowState() ? View.VISIBLE : View.GONE);
		row.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				main.editNote(ni);
			}
		});
		row.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deletion waits for the positive button; cancel has no listener, so it only
				// closes the dialog and the note stays.
				new AlertDialog.Builder(main).setIcon(R.drawable.ic_dialog_alert)
						.setTitle(R.string.alert_dialog_delete_title)
						.setMessage(R.string.alert_dialog_delete_msg)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								main.deleteNote(ni);
							}
						}).setNegativeButton(R.string.dialog_cancel, null).create().show();
			}
		});
		return row;
	}
}
