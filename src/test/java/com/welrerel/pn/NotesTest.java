/*
 * Checks the notes list screen end to end. Each test registers and logs in through AccountTest's
 * helpers, builds NotesMain from the login intent, waits for the first fill, and opens its own
 * NotesDbAdapter to write notes straight to storage. NotesMain refills its list off the main
 * thread and posts the result to the main looper. So tests clear the tips text, pause and resume
 * the controller, and poll until the tips text is back before reading rows. Dialogs are driven
 * through ShadowAlertDialog, and started screens are built from recorded intents.
 */
package com.welrerel.pn;

import static com.welrerel.pn.AccountTest.click;
import static com.welrerel.pn.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/* The notes list and its actions, started from login with an account. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
	private LoginActivity login;
	/**
	 * The intent login started; it is reused to rebuild NotesMain and to hand login a cancelled
	 * result.
	 */
	private Intent toMain;
	/**
	 * Kept so tests can pause and resume NotesMain, which starts a refill.
	 */
	private ActivityController<NotesMain> controller;
	private NotesMain main;
	private NotesDbAdapter db;

	@Before
	public void logIn() throws InterruptedException {
		login = AccountTest.register("ann", "secret");
		toMain = AccountTest.logIn(login, "ann", "secret");
		controller = Robolectric.buildActivity(NotesMain.class, toMain).setup();
		main = controller.get();
		waitForList();
		// Opened after the first fill, so notes saved through it appear only after the next
		// refill.
		db = new NotesDbAdapter(main).open();
	}

	/* fillData refills the list on its own thread: wait until it has told the screen. */
	private void waitForList() throws InterruptedException {
		TextView tips = (TextView) main.findViewById(R.id.noitem_textview);
		// Up to 1000 rounds of 5 ms, about five seconds; each round gives the worker time, then
		// runs the tasks posted to the main looper, where the tips text gets set.
		for (int i = 0; i < 1000 && tips.length() == 0; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If the tips text is still empty at the limit, the test fails instead of reading a stale
		// list.
		assertTrue(tips.length() > 0);
	}

	/* Returns to the list, as when another screen closes, and waits for the refill. */
	private void resumeList() throws InterruptedException {
		((TextView) main.findViewById(R.id.noitem_textview)).setText("");
		// The tips text was emptied first; otherwise the wait would end at once on the text left
		// by the previous fill.
		controller.pause().resume();
		waitForList();
	}

	/* Presses a button of the dialog on screen; the dialog hands the click on through the looper. */
	private void press(int which) {
		// The button click only posts the dialog's message, and idling the main looper delivers it
		// to the listener.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(int position) {
		ListView lv = (ListView) main.findViewById(R.id.noteslist);
		// Builds a new row with no recycled view, so it reflects the item's current state rather
		// than what the ListView last drew.
		return lv.getAdapter().getView(position, null, lv);
	}

	private String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
		// Removes the recorded intent, so the next call sees only later starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	@Test
	public void listShowsNotesNewestFirstOrSaysNoNotes() throws InterruptedException {
		assertEquals(main.getString(R.string.no_notes), text(main.getWindow().getDecorView(),
				R.id.noitem_textview));
		db.saveNote("older", "first");
		// Keeps the two saves apart in time so that the newest-first order is decided.
		Thread.sleep(5);
		db.saveNote("newer", "second");
		resumeList();
		assertEquals(main.getString(R.string.notemain_tips), text(main.getWindow().getDecorView(),
				R.id.noitem_textview));
		assertEquals(2, main.noteListAdapter.getCount());
		assertEquals("newer", text(row(0), R.id.li_title));
		assertEquals("older", text(row(1), R.id.li_title));
		assertEquals(View.GONE, row(0).findViewById(R.id.li_content).getVisibility());
		db.saveNote("newest", "third");
		// fillData is called directly and the loop waits only until work is posted to the main
		// looper, without running it; the adapter still counts 2 because list changes happen on
		// the main thread.
		main.fillData();
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(5);
		}
		assertEquals(2, main.noteListAdapter.getCount()); // the list changes on the UI thread only
		resumeList();
		assertEquals(3, main.noteListAdapter.getCount());
	}

	@Test
	public void upgradeStartedByTheListKeepsTheAccount() throws InterruptedException {
		// Sets the stored database version to 1 before NotesMain is built again, so the list opens
		// an older database.
		SQLiteDatabase file = main.openOrCreateDatabase(NotesDbAdapter.DB_NAME, 0, null);
		file.setVersion(1);
		file.close();
		main = Robolectric.buildActivity(NotesMain.class, toMain).setup().get();
		waitForList();
		// A visible login button means the registered account is still found after the list opened
		// the older database.
		assertEquals(View.VISIBLE, AccountTest.launch().get().findViewById(R.id.btn_login)
				.getVisibility());
	}

	@Test
	public void createNeedsATitleThenSavesAndListsTheNote() throws InterruptedException {
		// Menu item id 1 starts NoteEdit; that intent is taken here so the list's own create
		// button can be checked next.
		main.onOptionsItemSelected(new RoboMenu(main).add(0, 1, 1, "create"));
		assertEquals(NoteEdit.class.getName(), shadowOf(main).getNextStartedActivity()
				.getComponent().getClassName());
		click(main, R.id.btn_create);
		NoteEdit edit = next(main, NoteEdit.class).get();
		// A title of only spaces counts as empty and keeps the screen open.
		type(edit, R.id.edit_title, "  ");
		click(edit, R.id.btn_savenote);
		assertEquals(edit.getString(R.string.title_cant_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		type(edit, R.id.edit_title, "shopping");
		type(edit, R.id.edit_content, "milk");
		click(edit, R.id.btn_savenote);
		assertTrue(edit.isFinishing());
		resumeList();
		assertEquals(1, main.noteListAdapter.getCount());
		assertEquals("shopping", text(row(0), R.id.li_title));
		assertEquals("milk", text(row(0), R.id.li_content));
	}

	@Test
	public void editOpensTheRowsNoteAndSavesChanges() throws InterruptedException {
		db.saveNote("other", "x");
		// The sleep makes "plan" the newer note, so it is row 0 and its edit button opens it.
		Thread.sleep(5);
		long id = db.saveNote("plan", "draft");
		resumeList();
		row(0).findViewById(R.id.btn_edit).performClick();
		ActivityController<NoteEdit> editing = next(main, NoteEdit.class);
		NoteEdit edit = editing.get();
		assertEquals("plan", ((EditText) edit.findViewById(R.id.edit_title)).getText().toString());
		assertEquals("draft", ((EditText) edit.findViewById(R.id.edit_content)).getText().toString());
		assertTrue(text(edit.getWindow().getDecorView(), R.id.note_date).length() > 0);
		type(edit, R.id.edit_content, "final");
		// Stopping and restarting without saving keeps the typed content in the field.
		editing.pause().stop().restart().resume(); // away and back, unsaved
		assertEquals("final", ((EditText) edit.findViewById(R.id.edit_content)).getText().toString());
		click(edit, R.id.btn_savenote);
		resumeList();
		assertEquals(2, main.noteListAdapter.getCount());
		assertEquals("final", main.noteListAdapter.getItems().get(0).getContent());
		// The same id and a count of 2 show the edit changed the note in place rather than adding
		// one.
		assertEquals(id, (long) main.noteListAdapter.getItems().get(0).getId());
	}

	@Test
	public void deleteAsksFirstThenRemovesTheNote() throws InterruptedException {
		db.saveNote("old", "x");
		resumeList();
		row(0).findViewById(R.id.btn_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.alert_dialog_delete_msg), shadowOf(dialog).getMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		// Cancel leaves the note in storage.
		assertEquals(1, db.fetchAllNotes().size());
		row(0).findViewById(R.id.btn_delete).performClick();
		((TextView) main.findViewById(R.id.noitem_textview)).setText("");
		// The tips text was emptied just before, so the wait below ends only after the refill that
		// follows the delete.
		press(AlertDialog.BUTTON_POSITIVE);
		waitForList();
		assertEquals(0, db.fetchAllNotes().size());
		assertEquals(0, main.noteListAdapter.getCount());
		assertEquals(main.getString(R.string.no_notes), text(main.getWindow().getDecorView(),
				R.id.noitem_textview));
	}

	@Test
	public void maximizeShowsEveryContentAndMinimizeHidesIt() throws InterruptedException {
		db.saveNote("a", "alpha");
		db.saveNote("b", "beta");
		resumeList();
		RoboMenu menu = new RoboMenu(main);
		// Filling the menu first lets findItem return the items NotesMain created.
		main.onCreateOptionsMenu(menu);
		MenuItem toggle = menu.findItem(2);
		// Item 2 turns content on for every row and retitles itself preference_min; pressed again
		// it hides content and shows preference_max. Rows come from row(), so each show flag is
		// read fresh.
		main.onOptionsItemSelected(toggle);
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.li_content).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.li_content).getVisibility());
		assertEquals(main.getString(R.string.preference_min), toggle.getTitle().toString());
		main.onOptionsItemSelected(toggle);
		assertEquals(View.GONE, row(0).findViewById(R.id.li_content).getVisibility());
		assertEquals(main.getString(R.string.preference_max), toggle.getTitle().toString());
	}

	@Test
	public void helpShowsTheHelpMessage() {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// Item 4 opens the help dialog with a single OK button.
		main.onOptionsItemSelected(menu.findItem(4));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.helpmessage), shadowOf(dialog).getMessage());
		assertEquals(main.getString(R.string.dialog_ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE)
				.getText());
	}

	@Test
	public void backAsksThenLeavesNotesAndLogin() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed and only opens the exit dialog; the screen finishes on OK alone.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.alert_dialog_exit_msg), shadowOf(dialog).getMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		// Handing login a cancelled result for its intent makes login finish too, so back leaves
		// the whole app.
		shadowOf(login).receiveResult(toMain, Activity.RESULT_CANCELED, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void createButtonLooksPressedWhilePressed() {
		View button = main.findViewById(R.id.btn_create);
		// Drawing into a 200 by 100 bitmap runs the button's draw code; its background is helped
		// from buttonbackground normally and from buttonbackgrounddown while pressed.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		button.draw(canvas);
		assertEquals(R.drawable.buttonbackground, shadowOf(button.getBackground()).getCreatedFromResId());
		button.setPressed(true);
		button.draw(canvas);
		assertEquals(R.drawable.buttonbackgrounddown, shadowOf(button.getBackground())
				.getCreatedFromResId());
	}
}
