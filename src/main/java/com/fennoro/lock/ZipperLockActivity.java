/*
 * Lock screen that opens by dragging a zipper down the middle of the view. It builds on
 * ScreenLockActivity's layout with clock, battery and phone/message log widgets, then tracks one
 * touch gesture at a time. A press must start in the top-centre zone. Each move down the centre
 * strip picks one of ten zipper frames by height. On release the gesture either snaps back to the
 * first frame or, when the last frame reached was one of the final two, calls the inherited
 * onBackPressed. frameNumber carries the drawn frame from the move handler to the release handler.
 */
package com.fennoro.lock;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lock.common.ScreenLockActivity;
import com.zipperlocks.teddybearzipperscreenlock.R;

public class ZipperLockActivity extends ScreenLockActivity {

    private ImageView zipImageView;

    private RelativeLayout notifierLayout;

    /**
     * Ten zipper frames in drag order; index 0 is shown at start and after every reset.
     */
    private final int IMAGE_UNZIP[] = new int[]{R.drawable.s1, R.drawable.s2, R.drawable.s3,
            R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7,
            R.drawable.s8, R.drawable.s9, R.drawable.s10};
    /**
     * Set by setImage to the drawn frame index plus one, so 9 or 10 means frame 8 or 9 was
     * reached; ACTION_UP tests it.
     */
    private int frameNumber = 0;
    private boolean isDownFromStart = false;
    private int mEndWidthRange, mStartWidthRange;
    private int mScreenHeight;
    private int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set layout
        layout = R.layout.activity_zipper_lock;
        super.onCreate(savedInstanceState);

        // set font for clock
        Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");
        // Vertical gradient from y 0 to 100 pixels, darker red to lighter red; CLAMP keeps the end
        // colour below 100. Both clock texts share it.
        Shader myShader = new LinearGradient(0, 0, 0, 100, Color.rgb(179, 8, 8),
                Color.rgb(252, 102, 102), Shader.TileMode.CLAMP);

        TextView time = wrapperView.findViewById(R.id.tvTime);
        TextView date = wrapperView.findViewById(R.id.tvDate);

        time.getPaint().setShader(myShader);
        date.getPaint().setShader(myShader);

        // init clock widget
        initClockWidget(time, date, tf);

        // init logs widget
        Button btnPhone = wrapperView.findViewById(R.id.btnPhone);
        Button btnMesg = wrapperView.findViewById(R.id.btnMesg);
        initLogsWidget(btnPhone, btnMesg, 0, 1, true);

        // init battery widget
        LinearLayout batteryLayout = wrapperView.findViewById(com.lokinmobi.lockscreencommon.R.id.batLayout);
        initBatteryWidget(batteryLayout, R.xml.charge_level_icons, R.drawable.crg, 5, 10,
                getResources().getColor(com.lokinmobi.lockscreencommon.R.color.settingTextColor));
        zipImageView = wrapperView.findViewById(R.id.zipImageView);
        zipImageView.setBackgroundResource(IMAGE_UNZIP[0]);

        notifierLayout = wrapperView.findViewById(R.id.notifierLayout);

        new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                zipImageView.setBackgroundResource(IMAGE_UNZIP[message.arg1]);
                frameNumber = message.arg1;
                return false;
            }
        });

        zipImageView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScreenHeight = zipImageView.getHeight();
                mScreenWidth = zipImageView.getWidth();
                // Middle fifth of the width: for a 500-pixel view, 500/5 = 100, giving 200 to 300;
                // integer division comes first, so 503 gives the same range.
                mStartWidthRange = mScreenWidth / 5 * 2;
                mEndWidthRange = mScreenWidth / 5 * 3;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The start zone is the top sixth inside that strip: in a 1200-pixel view,
                        // y under 200 and x strictly between the two bounds. Pressing there hides
                        // the notifier.
                        if ((event.getY() < mScreenHeight / 6)
                                && (event.getX() > mStartWidthRange && event.getX() < mEndWidthRange)) {
                            isDownFromStart = true;
                            notifierLayout.setVisibility(View.GONE);
                        } else {
                            isDownFromStart = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Leaving the centre strip freezes the zipper at its last frame rather
                        // than resetting it.
                        if (isDownFromStart && (event.getX() > mStartWidthRange && event.getX() < mEndWidthRange)) {

                            // Each tenth of the height is one frame: with height 1000, y 850 gives
                            // 850 / 100 = 8. A y of 1000 or more gives 10 or above, which setImage
                            // ignores.
                            int frameDetect = (int) (event.getY()
                                    / (mScreenHeight / 10));
                            setImage(frameDetect);
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                        // A release whose last frame was 7 or lower returns to frame 0 and shows
                        // the notifier again; setImage(0) then leaves frameNumber at 1, not 0.
                        // Reaching frame 8 or 9 hands off to onBackPressed as provided by
                        // ScreenLockActivity.
                        if (frameNumber < 9) {
                            frameNumber = 0;
                            setImage(frameNumber);
                            notifierLayout.setVisibility(View.VISIBLE);
                        } else {
                            frameNumber = 0;
                            isDownFromStart = true;
                            onBackPressed();
                        }
                        break;

                    default:
                        break;
                }
                return true;
            }
        });

        LinearLayout adLayout = wrapperView.findViewById(R.id.adLayout);
        initAdMob(adLayout, getString(R.string.adMobId));

    }

    /**
     * Shows frame (0 to 9) and stores frame + 1 in frameNumber. Any other value changes
     * nothing.
     */
    private void setImage(int frame) {
        // The switch doubles as the bounds check on IMAGE_UNZIP, so a touch past the bottom edge
        // cannot index past the array; for example, frame 5 draws IMAGE_UNZIP[5] and stores 6.
        switch (frame) {
            case 0:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[0]);
                frameNumber = 1;
                break;
            case 1:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[1]);
                frameNumber = 2;
                break;
            case 2:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[2]);
                frameNumber = 3;
                break;
            case 3:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[3]);
                frameNumber = 4;
                break;
            case 4:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[4]);
                frameNumber = 5;
                break;
            case 5:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[5]);
                frameNumber = 6;
                break;
            case 6:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[6]);
                frameNumber = 7;
                break;
            case 7:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[7]);
                frameNumber = 8;
                break;
            case 8:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[8]);
                frameNumber = 9;
                break;
            case 9:
                zipImageView.setBackgroundResource(IMAGE_UNZIP[9]);
                frameNumber = 10;
                break;

            default:
                break;
        }
    }
}
