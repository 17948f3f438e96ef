/*
 * Switches an exercise screen between a video player and an info container, recording which one is
 * shown in infoState. onCreate binds the views and restores the state, onLoadContent shows the
 * matching view, and the watch-video button toggles between them. Info content is loaded lazily by
 * an AnimationLoader that is created once, kept in exerciseHelper until released, and discarded if
 * loading fails. The lifecycle overrides pause, resume or reset the player and pause or release
 * the loader.
 */
package app.exercise2;

import android.view.View;
import android.view.ViewGroup;

import com.zaldadex.exercisevideodownloader.ExercisePlayView;

import base.BaseFragment;
import app.strings.StringDecoder;
import loader.AnimationLoader;
import navigation.ExerciseNavigator;
import dradavia.femalefitness.womenworkout.loseweight.R;

public abstract class ExerciseVideoFragment extends BaseFragment implements View.OnClickListener {

  public ExercisePlayView exercisePlayView;
  public ViewGroup infoContainer;
  public AnimationLoader exerciseHelper;
  /**
   * Only 0 and 1 are assigned; onLoadContent treats any value other than 0 as the info view.
   */
  public int infoState = 0;  // 0: see exercise video; 1: see info;


  public abstract int getExerciseId();

  public abstract String getExerciseName();

  @Override
  public void onCreate() {
    bindViews();
    if (p != null) {
      // With no p, or no saved entry, the default of 0 opens the screen on the video.
      infoState = p.getInt(StringDecoder.decode("", ""), 0);
    } else {
      infoState = 0;
    }
  }

  @Override
  public void onLoadContent() {
    if (infoState == 0) {
      showExerciseVideo();
    } else {
      showInfoContainer();
      loadInfoWebView();
    }
  }

  @Override
  public void onBackPressed() {
    ExerciseNavigator.back();
  }

  /**
   * Nulling the field matters because loadInfoWebView treats any non-null helper as already loaded
   * and would reuse a released one.
   */
  public void releaseExerciseHelper(){
    if (exerciseHelper != null) {
      exerciseHelper.release();
      exerciseHelper = null;
    }
  }

  public final View findView(int resId) {
    // When Q is null this returns null, so bindViews leaves both view fields null.
    return Q != null ? Q.findViewById(resId) : null;
  }

  public void bindViews() {
    infoContainer = (ViewGroup) findView(R.id.info_webview_container);
    exercisePlayView = (ExercisePlayView) findView(R.id.exercise_video);
  }

  public void showExerciseVideo() {
    if (!Y()) return;
    exercisePlayView.setVisibility(View.VISIBLE);
    infoContainer.setVisibility(View.GONE);
  }

  public void loadInfoWebView() {
    if (!Y() || I() == null) return;
    // A loader kept from an earlier switch is reused, so returning to info does not load again.
    if (exerciseHelper != null) {
      showInfoContainer();
      return;
    }
    exerciseHelper = new AnimationLoader(I(), getExerciseId(), getExerciseName(), StringDecoder.decode("", ""));
    // Screen width in dp, minus 32
    int width = context.getResources().getDisplayMetrics().widthPixels;
    // Converts pixels to dp, rounding to nearest: 1080 px at density 2.75 is 392.7, plus 0.5
    // truncates to 393, minus 32 gives 361.
    width = (int) (width / context.getResources().getDisplayMetrics().density + 0.5f);
    width = width - 32;

    exerciseHelper.show(infoContainer, width, new AnimationLoader.LoaderCallback() {
      @Override
      public void onLoaded() {
        if (Y()) {
          showInfoContainer();
        }
      }

      @Override
      public void onFailed() {
        // Falls back to the video and resets infoState to 0, and drops the loader so the next
        // switch to info builds a fresh one and retries.
        showExerciseVideo();
        infoState = 0;
        if (exerciseHelper != null) {
          exerciseHelper.stop();
          exerciseHelper.release();
          exerciseHelper = null;
        }
      }
    });
  }

  public void showInfoContainer() {
    if (!Y()) return;

    exercisePlayView.setVisibility(View.GONE);
    infoContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void j0() {
    super.j0();
    releaseExerciseHelper();
    if (exercisePlayView != null) {
      exercisePlayView.resetView();
    }
  }

  @Override
  public void onClick(View v) {
    int vid = v.getId();
    if (vid == R.id.info_btn_back) {
      ExerciseNavigator.back();
    } else if (vid == R.id.info_btn_watch_video) {
      // Switching to info shows the container and starts or reuses the load; switching back only
      // pauses the loader, keeping its content for the next switch.
      if (infoState == 0) {
        infoState = 1;
        showInfoContainer();
        loadInfoWebView();
      } else {
        infoState = 0;
        showExerciseVideo();
        if (exerciseHelper != null) {
          exerciseHelper.pause();
        }
      }
    }
  }

  @Override
  public void q0() {
    super.q0();
    if (exercisePlayView != null) {
      exercisePlayView.pause();
    }
  }

  @Override
  public void s0() {
    super.s0();
    if (exercisePlayView != null) {
      exercisePlayView.resume();
    }
  }

  @Override
  public void v0() {
    super.v0();
    if (exerciseHelper != null) {
      exerciseHelper.pause();
    }
    if (exercisePlayView != null) {
      exercisePlayView.pause();
    }
  }

}
