/*
 * Maps the vertical touch position to one of 27 equal rows, '#' and then A to Z, and passes the
 * letter to a SideBarListener and the static Launcher.letterBubble. dispatchTouchEvent sets
 * selectedIndex and onDraw reads it to highlight that letter; -1 means no letter is selected.
 */
package com.teltavo.hitechstrip.launcher.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.teltavo.hitechstrip.launcher.Launcher;

/**
 * Vertical A–Z index strip that reports the letter under the finger and shows it in
 * Launcher.letterBubble.
 */
public class LetterIndexView extends View {
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};// ...A-Z，共27个
    private TextView textView;
    private Paint paint = new Paint();
    private int selectedIndex = -1;
    private SideBarListener sideBarTouchListener;

    public LetterIndexView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = selectedIndex;
        final SideBarListener listener = sideBarTouchListener;

        // Computes the row from the height fraction: in a 540 px view, y = 100 gives 100 / 540 *
        // 27 = 5.0, index 5, "E". A y less than one row above the top truncates to 0 and still
        // picks "#". A y at or past the bottom gives 27 or more and is dropped by the range check
        // below.
        final int newIndex = (int) (y / getHeight()
                * letters.length);

        // Down and move select a letter, and the listener fires only when the row changes.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (oldIndex != newIndex) {
                if (newIndex >= 0 && newIndex < letters.length) {
                    if (listener != null) {
                        listener.onLetterChanged(letters[newIndex]);
                    }
                    if (Launcher.letterBubble != null) {
                        Launcher.letterBubble.setText(letters[newIndex]);
                        Launcher.letterBubble.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = newIndex;
                    invalidate();
                }
            }
        } else {
            // On release or cancel, clears the selection and hides the shared info view.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            selectedIndex = -1;
            invalidate();
            if (Launcher.letterBubble != null)
                Launcher.letterBubble.setVisibility(View.INVISIBLE);
        }
        // Reports every event as handled, so the rest of the gesture keeps arriving at this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Row height uses integer division, and each baseline sits at the bottom of its row. At
        // height 540 each row is 20 px, so "#" is drawn at 20 and "A" at 40, each centred by its
        // measured width.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.BLACK);

            if (Launcher.digitalFont != null)
                paint.setTypeface(Launcher.digitalFont);
            else
                paint.setTypeface(Typeface.DEFAULT_BOLD);

            paint.setAntiAlias(true);
            paint.setTextSize(Launcher.screenWidth / 25);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;

            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears colour, typeface, size and fake bold, which keeps the highlight from
            // carrying to the next letter; this is why each pass sets every value again.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(
            SideBarListener onTouchingLetterChangedListener) {
        this.sideBarTouchListener = onTouchingLetterChangedListener;
    }

    public void setTextView(TextView mTextDialog) {
        this.textView = mTextDialog;
    }

    /**
     * Receives the letter string, such as "#" or "K", each time the touched row changes.
     */
    public interface SideBarListener {
        void onLetterChanged(String s);
    }
}
