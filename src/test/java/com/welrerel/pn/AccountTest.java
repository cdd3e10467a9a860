/*
 * Drives the login, registration and password-change screens under Robolectric. Each next screen
 * is built from the intent the previous one recorded rather than from a real start. Shared helpers
 * type into fields, click views, read the latest toast, and chain registration and login, and
 * NotesTest reuses them. Within a test the stored account and remembered fields persist between
 * launches, so order matters: register before logging in, and pause and resume the login
 * controller so it updates its buttons.
 */
package com.welrerel.pn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/* The account: start, register, log in, remember me, change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/* Starts the app as the launcher does: the launch intent of the package. */
	static ActivityController<LoginActivity> launch() {
		// The package's launch intent, so the activity starts with the action and category the
		// launcher would use; setup() then runs create, start, postCreate, resume and visible.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welrerel.pn");
		return Robolectric.buildActivity(LoginActivity.class, intent).setup();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		// performClick returns false when no click listener ran, so this assertion catches a
		// button wired to nothing.
		assertTrue(a.findViewById(id).performClick());
	}

	static void assertToast(Activity a, int resId) {
		// Reads only the latest toast, so each call checks the message produced by the action just
		// before it.
		assertEquals(a.getString(resId), ShadowToast.getTextOfLatestToast());
	}

	/* Registers the account from the login screen's create button and returns to the login screen. */
	static LoginActivity register(String name, String pwd) {
		ActivityController<LoginActivity> login = launch();
		click(login.get(), R.id.btn_create);
		// The create button's start is only recorded, not run; the recorded intent is built into a
		// real RegActivity here.
		Intent next = shadowOf(login.get()).getNextStartedActivity();
		RegActivity reg = Robolectric.buildActivity(RegActivity.class, next).setup().get();
		submit(reg, name, pwd, pwd);
		// The registration screen finishing itself is the sign that it accepted the input.
		assertTrue(reg.isFinishing());
		// Pausing and resuming mimics coming back from registration, after which login shows its
		// login button instead of create, as the registration test asserts.
		login.pause().resume();
		return login.get();
	}

	static void submit(RegActivity reg, String name, String pwd, String pwd2) {
		type(reg, R.id.edit_reg_name, name);
		type(reg, R.id.edit_reg_pwd, pwd);
		type(reg, R.id.edit_reg_pwd2, pwd2);
		click(reg, R.id.btn);
	}

	/* Logs in from the login screen; returns the intent that it started, or null. */
	static Intent logIn(LoginActivity login, String name, String pwd) {
		type(login, R.id.usernameEdit, name);
		type(login, R.id.pwEdit, pwd);
		click(login, R.id.btn_login);
		// getNextStartedActivity removes the intent it returns, so a failed login gives null even
		// after an earlier successful one.
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void startShowsTheLoginScreenWithOnlyCreate() {
		LoginActivity login = launch().get();
		// Prints the visible view tree so the start screen can be read in the test output.
		print(login.getWindow().getDecorView(), "");
		assertEquals(View.VISIBLE, login.findViewById(R.id.btn_create).getVisibility());
		// Before any account exists only create is offered, it is a CreateButton, and both fields
		// are disabled, so nothing can be logged in.
		assertTrue(login.findViewById(R.id.btn_create) instanceof CreateButton);
		assertEquals(View.GONE, login.findViewById(R.id.btn_login).getVisibility());
		assertFalse(login.findViewById(R.id.usernameEdit).isEnabled());
		assertFalse(login.findViewById(R.id.pwEdit).isEnabled());
	}

	@Test
	public void registerRejectsEmptyFieldsAndMismatchesThenSaves() {
		ActivityController<LoginActivity> login = launch();
		click(login.get(), R.id.btn_create);
		Intent next = shadowOf(login.get()).getNextStartedActivity();
		assertEquals(RegActivity.class.getName(), next.getComponent().getClassName());
		RegActivity reg = Robolectric.buildActivity(RegActivity.class, next).setup().get();
		// An empty name or an empty password gives toast_reg_err, a mismatched confirmation gives
		// toast_reg_errpwd, and none of these finishes the screen.
		submit(reg, "", "secret", "secret");
		assertToast(reg, R.string.toast_reg_err);
		submit(reg, "ann", "", "");
		assertToast(reg, R.string.toast_reg_err);
		submit(reg, "ann", "secret", "other");
		assertToast(reg, R.string.toast_reg_errpwd);
		assertFalse(reg.isFinishing());
		submit(reg, "ann", "secret", "secret");
		assertTrue(reg.isFinishing());
		login.pause().resume();
		assertEquals(View.VISIBLE, login.get().findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, login.get().findViewById(R.id.btn_create).getVisibility());
		assertTrue(login.get().findViewById(R.id.usernameEdit).isEnabled());
	}

	@Test
	public void logInTakesTheRightNameAndPasswordOnly() {
		LoginActivity login = register("ann", "secret");
		assertEquals(null, logIn(login, "ann", "wrong"));
		assertToast(login, R.string.check_failed);
		assertEquals(null, logIn(login, "bob", "secret"));
		assertToast(login, R.string.check_failed);
		Intent next = logIn(login, "ann", "secret");
		assertToast(login, R.string.check_success);
		assertEquals(NotesMain.class.getName(), next.getComponent().getClassName());
		// A password equal to the exit_msg string is refused as well.
		assertEquals(null, logIn(login, "ann", login.getString(R.string.exit_msg)));
		assertToast(login, R.string.check_failed);
	}

	@Test
	public void rememberBoxesKeepOrClearNameAndPasswordForTheNextStart() {
		ActivityController<LoginActivity> first = launch();
		type(first.get(), R.id.usernameEdit, "ann");
		type(first.get(), R.id.pwEdit, "secret");
		// Stopping the activity keeps the typed name and password, and the next launch shows them.
		first.pause().stop();
		ActivityController<LoginActivity> controller = launch();
		LoginActivity second = controller.get();
		assertEquals("ann", ((EditText) second.findViewById(R.id.usernameEdit)).getText().toString());
		assertEquals("secret", ((EditText) second.findViewById(R.id.pwEdit)).getText().toString());
		((CheckBox) second.findViewById(R.id.check_login_remember)).setChecked(false);
		((CheckBox) second.findViewById(R.id.check_pwd_remember)).setChecked(false);
		// Both boxes are cleared before stopping, so the third launch has empty fields and
		// unchecked boxes; the box states persist too.
		controller.pause().stop();
		LoginActivity third = launch().get();
		assertEquals("", ((EditText) third.findViewById(R.id.usernameEdit)).getText().toString());
		assertEquals("", ((EditText) third.findViewById(R.id.pwEdit)).getText().toString());
		assertFalse(((CheckBox) third.findViewById(R.id.check_login_remember)).isChecked());
		assertFalse(((CheckBox) third.findViewById(R.id.check_pwd_remember)).isChecked());
	}

	@Test
	public void changePasswordChecksTheOriginalAndTheConfirmation() {
		LoginActivity login = register("ann", "secret");
		NotesMain main = Robolectric.buildActivity(NotesMain.class, logIn(login, "ann", "secret"))
				.setup().get();
		// A menu item with id 3 makes NotesMain start ChangePwdActivity, whose intent is taken
		// next.
		assertTrue(main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(3)));
		Intent next = shadowOf(main).getNextStartedActivity();
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
		type(change, R.id.original_pwd, "wrong");
		type(change, R.id.new_pwd, "fresh");
		type(change, R.id.new_pwd2, "fresh");
		click(change, R.id.btn_change_pwd);
		assertToast(change, R.string.change_pwd_failed);
		// An original password equal to the exit_msg string is refused just like a wrong one.
		type(change, R.id.original_pwd, change.getString(R.string.exit_msg));
		click(change, R.id.btn_change_pwd);
		assertToast(change, R.string.change_pwd_failed);
		type(change, R.id.original_pwd, "secret");
		// An empty new password and a mismatched confirmation both give toast_reg_errpwd, the
		// message registration uses for a mismatch.
		type(change, R.id.new_pwd, "");
		type(change, R.id.new_pwd2, "");
		click(change, R.id.btn_change_pwd);
		assertToast(change, R.string.toast_reg_errpwd);
		type(change, R.id.new_pwd, "fresh");
		type(change, R.id.new_pwd2, "other");
		click(change, R.id.btn_change_pwd);
		assertToast(change, R.string.toast_reg_errpwd);
		type(change, R.id.new_pwd2, "fresh");
		click(change, R.id.btn_change_pwd);
		assertToast(change, R.string.change_pwd_success);
		click(change, R.id.btn_change_cancel);
		assertTrue(change.isFinishing());
		// After the change the old password no longer logs in and the new one does, so the new
		// password is stored where login reads it.
		assertEquals(null, logIn(login, "ann", "secret"));
		assertEquals(NotesMain.class.getName(), logIn(login, "ann", "fresh").getComponent()
				.getClassName());
	}

	/* Prints the visible views of a screen, as the start run shows it. */
	static void print(View v, String indent) {
		// Views that are not VISIBLE are skipped together with their children, so the printout
		// shows only what is on screen.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews, which include buttons and edit fields, add their text, their hint when one is
		// set, and a mark when disabled.
		String text = (v instanceof TextView) ? " \"" + ((TextView) v).getText() + "\""
				+ (((TextView) v).getHint() == null ? "" : " hint \"" + ((TextView) v).getHint() + "\"")
				+ (v.isEnabled() ? "" : " disabled") : "";
		System.out.println(indent + v.getClass().getSimpleName() + text);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Each level down adds two spaces of indent.
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
