/*
 * A button that picks its pressed or normal background drawable from isPressed() each time it
 * draws, before the normal drawing runs.
 */
package com.welrerel.pn;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class CreateButton extends Button {
	public CreateButton(Context context) {
		super(context);
	}

	public CreateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		setBackgroundDrawable(isPressed() ? 
				this.getResources().getDrawable(R.drawable.buttonbackgrounddown) : this.getResources().getDrawable(R.drawable.buttonbackground));
		super.onDraw(canvas);
	}
}
