/*
 * Builds an overlay item as a FrameLayout: the content and a dashed border fill it inside a 12 dp
 * inset, and three or four handles are pinned to its corners. Drags on the item change its
 * translation, while the TURN and SIZE handles measure angle and distance from the item's
 * on-screen centre to set its rotation or its layout size. Opacity is the content's alpha,
 * mirrored by the shared SeekBar, whose listener is moved to whichever item was selected last.
 * setMainView must run before select, getOpacity or setOpacity, which use mainView.
 */
package creative.photo.frames.ramnavami.StickUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * An item laid on the editor's picture: its content (the main view) in a border with handles to
 * delete, turn, resize and fade it. Dragging it moves it. A tap first calls performClick (the
 * editor's listener hides every item's handles), then shows this item's handles and ties the
 * shared opacity SeekBar (0..255) to it; the FADE handle opens the opacity menu.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * Shared between items; select replaces its listener, so only the most recently selected item
     * reacts to it.
     */
    protected final SeekBar opacitySeekBar;
    protected final LinearLayout opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu;
    private View mainView, border;
    /**
     * deleteHandle stays null when setMainView gets removable false, which is why
     * setControlsVisibility skips nulls.
     */
    private TextView deleteHandle, opacityHandle, rotateHandle, scaleHandle;
    /**
     * Snapshots taken on ACTION_DOWN and used as the reference for every later MOVE: raw screen
     * position and translation for dragging, rotation and finger angle in degrees for TURN, finger
     * distance in pixels for SIZE.
     */
    private float downX, downY, startX, startY, startRotation, startAngle, startDistance;
    private int startWidth, startHeight;
    private boolean moved;

    public StickerView(Context context, SeekBar opacitySeekBar, LinearLayout opacityMenu,
                       LinearLayout navigationMenu, LinearLayout shapeMenu, LinearLayout frameMenu,
                       LinearLayout effectMenu) {
        super(context);
        this.opacitySeekBar = opacitySeekBar;
        this.opacityMenu = opacityMenu;
        this.navigationMenu = navigationMenu;
        this.shapeMenu = shapeMenu;
        this.frameMenu = frameMenu;
        this.effectMenu = effectMenu;
    }

    /**
     * Puts the content in place with its border and handles, hidden until the item is tapped.
     * Subclasses call it once from their constructor.
     */
    protected void setMainView(View view, boolean removable) {
        mainView = view;
        // The handles sit on the frame's corners and are 24 dp tall, so with this inset they
        // straddle the border line.
        int inset = dp(12);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(inset, inset, inset, inset);
        addView(mainView, params);

        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(dp(1), Color.WHITE, dp(4), dp(3));
        border = new View(getContext());
        border.setBackground(outline);
        // Same size and margins as the content; because it is added after the content, it is drawn
        // on top.
        addView(border, new LayoutParams(params));

        if (removable) {
            deleteHandle = addHandle("DEL", Color.rgb(198, 40, 40), Gravity.TOP | Gravity.LEFT);
            deleteHandle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) getParent()).removeView(StickerView.this);
                }
            });
        }
        opacityHandle = addHandle("FADE", Color.rgb(21, 101, 192), Gravity.TOP | Gravity.RIGHT);
        opacityHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationMenu.setVisibility(View.GONE);
                shapeMenu.setVisibility(View.GONE);
                frameMenu.setVisibility(View.GONE);
                effectMenu.setVisibility(View.GONE);
                opacityMenu.setVisibility(View.VISIBLE);
            }
        });
        rotateHandle = addHandle("TURN", Color.rgb(106, 27, 154), Gravity.BOTTOM | Gravity.LEFT);
        rotateHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float angle = angleFromCentre(event);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startAngle = angle;
                    startRotation = getRotation();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // Rotation follows the change of the finger's angle around the centre: an item
                    // at 10°, touched at 90° and dragged to 135°, turns to 10 + 135 - 90 = 55°.
                    setRotation(startRotation + angle - startAngle);
                }
                // Consuming every event keeps the gesture on the handle, so the item's own
                // onTouchEvent does not drag it at the same time.
                return true;
            }
        });
        scaleHandle = addHandle("SIZE", Color.rgb(46, 125, 50), Gravity.BOTTOM | Gravity.RIGHT);
        scaleHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float distance = distanceFromCentre(event);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Clamped to 1 px so a touch exactly on the centre cannot cause a division by
                    // zero below.
                    startDistance = Math.max(distance, 1f);
                    startWidth = getWidth();
                    startHeight = getHeight();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The factor is the current distance over the starting one, but never less
                    // than the factor that makes the shorter side 60 dp. At density 1, a 150x150
                    // item touched 100 px from the centre and dragged to 50 px gives 0.5, so
                    // 75x75; dragged to 20 px, 0.2 is raised to 60/150 = 0.4, so 60x60.
                    float factor = Math.max(distance / startDistance, dp(60) / (float) Math.min(startWidth, startHeight));
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = Math.round(startWidth * factor);
                    layoutParams.height = Math.round(startHeight * factor);
                    setLayoutParams(layoutParams);
                }
                return true;
            }
        });
        setControlItemsHidden();
    }

    private TextView addHandle(String word, int color, int gravity) {
        TextView handle = new TextView(getContext());
        handle.setText(word);
        handle.setTextColor(Color.WHITE);
        handle.setTextSize(9f);
        handle.setGravity(Gravity.CENTER);
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(color);
        pill.setCornerRadius(dp(12));
        handle.setBackground(pill);
        addView(handle, new LayoutParams(dp(36), dp(24), gravity));
        return handle;
    }

    public View getMainView() {
        return mainView;
    }

    /**
     * Hides the border and the handles.
     */
    public void setControlItemsHidden() {
        setControlsVisibility(View.GONE);
    }

    /**
     * Nulls are skipped: the delete handle may not exist, and every control is null before
     * setMainView runs.
     */
    private void setControlsVisibility(int visibility) {
        for (View control : new View[]{border, deleteHandle, opacityHandle, rotateHandle, scaleHandle}) {
            if (control != null) {
                control.setVisibility(visibility);
            }
        }
    }

    /**
     * Shows the handles and ties the shared opacity SeekBar to this item.
     */
    protected void select() {
        setControlsVisibility(View.VISIBLE);
        // The old listener is removed first, so moving the bar to this item's opacity does not
        // write that value into the previously selected item.
        opacitySeekBar.setOnSeekBarChangeListener(null);
        opacitySeekBar.setProgress(getOpacity());
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    protected int getOpacity() {
        return Math.round(mainView.getAlpha() * 255);
    }

    /**
     * Only the content fades; border and handles keep full alpha. For example, 128 gives alpha of
     * about 0.5.
     */
    protected void setOpacity(int alpha) {
        mainView.setAlpha(alpha / 255f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the translation being changed also moves
                // this view's own coordinate space.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Movement under the system touch slop leaves the item still, so a tap stays a
                // tap. Once past it, moved stays true and the item jumps to the full offset from
                // the down point.
                if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // performClick comes first so the editor's listener hides every item's handles
                    // before this item shows its own.
                    performClick();
                    select();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float[] centreOnScreen() {
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        return new float[]{parentOnScreen[0] + getLeft() + getTranslationX() + getWidth() / 2f,
                parentOnScreen[1] + getTop() + getTranslationY() + getHeight() / 2f};
    }

    private float angleFromCentre(MotionEvent event) {
        float[] centre = centreOnScreen();
        // atan2 with screen y pointing down gives degrees that grow clockwise, the same direction
        // as View.setRotation, within -180..180.
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centre[1], event.getRawX() - centre[0]));
    }

    private float distanceFromCentre(MotionEvent event) {
        float[] centre = centreOnScreen();
        return (float) Math.hypot(event.getRawX() - centre[0], event.getRawY() - centre[1]);
    }

    protected int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
