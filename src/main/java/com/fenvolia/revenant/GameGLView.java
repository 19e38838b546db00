/*
 * Extends GLSurfaceView to move startup, touch input and back presses from the UI thread onto the
 * GL thread, where the native game is called through JniInterface. Each method posts a Runnable
 * with queueEvent and returns at once, so native calls run later, in the order they were posted.
 * init must be called after setRenderer, because queueEvent needs the GL thread that setRenderer
 * starts.
 */
package com.fenvolia.revenant;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvolia.fenvolia.Native;

public class GameGLView extends GLSurfaceView {
  public GameGLView(Context ctx) { super(ctx); }
  public GameGLView(Context ctx, AttributeSet attrs) { super(ctx, attrs); }


  /**
   * Runs JniInterface.init on the GL thread with the context's assets, the application context and
   * the activity.
   */
  public void init(final Context ctx, final Activity activity) {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        JniInterface.init(
            ctx.getAssets(), activity.getApplicationContext(), activity);
      }
    });
  }

  @Override
  public void queueEvent(final Runnable r) {
    super.queueEvent(r);
  }

  @Override
  public boolean onTouchEvent(MotionEvent in_event) {
    final MotionEvent event = MotionEvent.obtain(in_event);  // Hold on to original event, queue is async.
    queueEvent(new Runnable() {
      @Override
      public void run() {
        int count = event.getPointerCount();
  
        // getActionMasked removes the pointer-index bits from the action. getActionIndex gives the
        // index of the pointer that went down or up, which the POINTER_DOWN and POINTER_UP cases
        // use.
        int action = event.getActionMasked();
        int action_ptr = event.getActionIndex();
        switch (action) {
          // ACTION_DOWN falls through into ACTION_POINTER_DOWN with index 0, so a first touch and
          // any later finger share one loop that reports only the pointer at action_ptr, with its
          // pointer id. For example, a second finger at index 1 with id 1 gives onTouchBegan(x1,
          // y1, 1).
          case MotionEvent.ACTION_DOWN:
            action_ptr = 0;
          case MotionEvent.ACTION_POINTER_DOWN:
            for (int i = 0; i < count; ++i) {
              int id = event.getPointerId(i);
              if (i == action_ptr) {
                float x = event.getX(i);
                float y = event.getY(i);
                JniInterface.onTouchBegan(x, y, id); 
              }
            }
            break;
          // ACTION_UP likewise falls through with index 0, since the last remaining pointer sits
          // at index 0.
          case MotionEvent.ACTION_UP:
            action_ptr = 0;
          case MotionEvent.ACTION_POINTER_UP:
            for (int i = 0; i < count; ++i) {
              int id = event.getPointerId(i);
              if (i == action_ptr) {
                float x = event.getX(i);
                float y = event.getY(i);
                JniInterface.onTouchEnded(x, y, id);
              }
            }
            break;
          // Move events report every active pointer at its latest position; historical samples
          // batched into the event are not read.
          case MotionEvent.ACTION_MOVE:
            for (int i = 0; i < count; ++i) {
              int id = event.getPointerId(i);
              float x = event.getX(i);
              float y = event.getY(i);
              JniInterface.onTouchMoved(x, y, id);
            }
            break;
          case MotionEvent.ACTION_CANCEL:
            // The gesture was taken away, so every pointer it still carries ends.
            for (int i = 0; i < count; ++i) {
              JniInterface.onTouchEnded(event.getX(i), event.getY(i), event.getPointerId(i));
            }
            break;
          // Any other masked action is only logged.
          default:
            Native.log(" *** unknown action " + action);
            break;
        }
      }
    });
    // Returning true keeps this view receiving the rest of the gesture.
    return true;
  }

  /**
   * Always returns true to the activity, and the real decision is made later on the GL thread. If
   * native code does not consume the press, game state is saved there and finish is then posted to
   * the UI thread.
   */
  public boolean onBackPressed(final Activity activity) {
    queueEvent(new Runnable() {
      @Override
      public void run() {
        boolean consumed = JniInterface.onBackPressed();
        if (!consumed) {
          JniInterface.save();
          // Exit the activity.
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              activity.finish();
            }
          });
        }
      }
    });
    return true;
  }
}
