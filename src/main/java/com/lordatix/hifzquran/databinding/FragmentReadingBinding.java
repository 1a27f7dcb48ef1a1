/*
 * Holds direct references to the views of the fragment_reading layout so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from that layout and hand
 * its root to bind. bind looks up twenty-three views by resource ID in a fixed order and passes
 * them, with the root, to the private constructor. bind either returns a binding whose public view
 * fields are all non-null or throws, naming the first ID it could not find, so a half-filled
 * binding is never returned. The root must be a FrameLayout, and getRoot returns that same object.
 */
package com.lordatix.hifzquran.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.lordatix.hifzquran.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Meets the ViewBinding contract by returning the stored root from getRoot. Every field is final
 * and assigned once in the constructor.
 */
@SuppressWarnings("ALL")
public final class FragmentReadingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to FrameLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is filled from the lookup of the same name in bind and is non-null once
   * construction succeeds.
   */
  @NonNull
  public final LinearLayout audioLL;

  @NonNull
  public final AppCompatImageView bookmarkIV;

  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final LinearLayout circularProgressBarLL;

  @NonNull
  public final ImageView gotoIV;

  @NonNull
  public final ImageView menuIV;

  @NonNull
  public final LinearLayout paraInfoLL;

  @NonNull
  public final TextView paraInfoTV;

  @NonNull
  public final LinearLayout paraNPageLL;

  @NonNull
  public final TextView paraNoTV;

  @NonNull
  public final TextView paraPageNoTV;

  /**
   * Declared as the third-party PDFView type, so the view under this ID in the layout must be of
   * that class.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LinearLayout pdfViewContainerLL;

  @NonNull
  public final ImageView playIV;

  @NonNull
  public final TextView playingAyatTV;

  @NonNull
  public final LinearLayout playingInfoLL;

  @NonNull
  public final TextView playingInfoTV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView settingsIV;

  @NonNull
  public final ImageView stopIV;

  @NonNull
  public final LinearLayout titleLL;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitleTV;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor only stores them.
   */
  private FragmentReadingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout audioLL,
      @NonNull AppCompatImageView bookmarkIV, @NonNull CircularProgressBar circularProgressBar,
      @NonNull LinearLayout circularProgressBarLL, @NonNull ImageView gotoIV,
      @NonNull ImageView menuIV, @NonNull LinearLayout paraInfoLL, @NonNull TextView paraInfoTV,
      @NonNull LinearLayout paraNPageLL, @NonNull TextView paraNoTV,
      @NonNull TextView paraPageNoTV, @NonNull PDFView pdfView,
      @NonNull LinearLayout pdfViewContainerLL, @NonNull ImageView playIV,
      @NonNull TextView playingAyatTV, @NonNull LinearLayout playingInfoLL,
      @NonNull TextView playingInfoTV, @NonNull ProgressBar progressBar,
      @NonNull ImageView settingsIV, @NonNull ImageView stopIV, @NonNull LinearLayout titleLL,
      @NonNull LinearLayout toolbar, @NonNull TextView toolbarTitleTV) {
    this.rootView = rootView;
    this.audioLL = audioLL;
    this.bookmarkIV = bookmarkIV;
    this.circularProgressBar = circularProgressBar;
    this.circularProgressBarLL = circularProgressBarLL;
    this.gotoIV = gotoIV;
    this.menuIV = menuIV;
    this.paraInfoLL = paraInfoLL;
    this.paraInfoTV = paraInfoTV;
    this.paraNPageLL = paraNPageLL;
    this.paraNoTV = paraNoTV;
    this.paraPageNoTV = paraPageNoTV;
    this.pdfView = pdfView;
    this.pdfViewContainerLL = pdfViewContainerLL;
    this.playIV = playIV;
    this.playingAyatTV = playingAyatTV;
    this.playingInfoLL = playingInfoLL;
    this.playingInfoTV = playingInfoTV;
    this.progressBar = progressBar;
    this.settingsIV = settingsIV;
    this.stopIV = stopIV;
    this.titleLL = titleLL;
    this.toolbar = toolbar;
    this.toolbarTitleTV = toolbarTitleTV;
  }

  /**
   * Returns the same root view that was passed to bind; for the inflate paths, this is the freshly
   * inflated layout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not applied and it is attached nowhere; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from the parent without adding it, so the add below happens at most once.
    View root = inflater.inflate(R.layout.fragment_reading, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a failed lookup still leaves the root added to parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so each required ID may sit at any
   * depth.
   */
  @NonNull
  public static FragmentReadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    // Lookups run in field order, so if paraNoTV and stopIV are both missing, the block exits at
    // paraNoTV and only that ID is reported.
    missingId: {
      id = R.id.audioLL;
      LinearLayout audioLL = rootView.findViewById(id);
      if (audioLL == null) {
        break missingId;
      }

      id = R.id.bookmarkIV;
      AppCompatImageView bookmarkIV = rootView.findViewById(id);
      if (bookmarkIV == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      CircularProgressBar circularProgressBar = rootView.findViewById(id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.circularProgressBarLL;
      LinearLayout circularProgressBarLL = rootView.findViewById(id);
      if (circularProgressBarLL == null) {
        break missingId;
      }

      id = R.id.gotoIV;
      ImageView gotoIV = rootView.findViewById(id);
      if (gotoIV == null) {
        break missingId;
      }

      id = R.id.menuIV;
      ImageView menuIV = rootView.findViewById(id);
      if (menuIV == null) {
        break missingId;
      }

      id = R.id.paraInfoLL;
      LinearLayout paraInfoLL = rootView.findViewById(id);
      if (paraInfoLL == null) {
        break missingId;
      }

      id = R.id.paraInfoTV;
      TextView paraInfoTV = rootView.findViewById(id);
      if (paraInfoTV == null) {
        break missingId;
      }

      id = R.id.paraNPageLL;
      LinearLayout paraNPageLL = rootView.findViewById(id);
      if (paraNPageLL == null) {
        break missingId;
      }

      id = R.id.paraNoTV;
      TextView paraNoTV = rootView.findViewById(id);
      if (paraNoTV == null) {
        break missingId;
      }

      id = R.id.paraPageNoTV;
      TextView paraPageNoTV = rootView.findViewById(id);
      if (paraPageNoTV == null) {
        break missingId;
      }

      // The lookup result is cast to PDFView on assignment; a view of another class under this ID
      // throws ClassCastException instead of reaching the null check.
      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.pdfViewContainerLL;
      LinearLayout pdfViewContainerLL = rootView.findViewById(id);
      if (pdfViewContainerLL == null) {
        break missingId;
      }

      id = R.id.playIV;
      ImageView playIV = rootView.findViewById(id);
      if (playIV == null) {
        break missingId;
      }

      id = R.id.playingAyatTV;
      TextView playingAyatTV = rootView.findViewById(id);
      if (playingAyatTV == null) {
        break missingId;
      }

      id = R.id.playingInfoLL;
      LinearLayout playingInfoLL = rootView.findViewById(id);
      if (playingInfoLL == null) {
        break missingId;
      }

      id = R.id.playingInfoTV;
      TextView playingInfoTV = rootView.findViewById(id);
      if (playingInfoTV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.settingsIV;
      ImageView settingsIV = rootView.findViewById(id);
      if (settingsIV == null) {
        break missingId;
      }

      id = R.id.stopIV;
      ImageView stopIV = rootView.findViewById(id);
      if (stopIV == null) {
        break missingId;
      }

      id = R.id.titleLL;
      LinearLayout titleLL = rootView.findViewById(id);
      if (titleLL == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTV;
      TextView toolbarTitleTV = rootView.findViewById(id);
      if (toolbarTitleTV == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast still throws
      // ClassCastException if the root itself is not a FrameLayout.
      return new FragmentReadingBinding((FrameLayout) rootView, audioLL, bookmarkIV,
          circularProgressBar, circularProgressBarLL, gotoIV, menuIV, paraInfoLL, paraInfoTV,
          paraNPageLL, paraNoTV, paraPageNoTV, pdfView, pdfViewContainerLL, playIV, playingAyatTV,
          playingInfoLL, playingInfoTV, progressBar, settingsIV, stopIV, titleLL, toolbar,
          toolbarTitleTV);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name, for example
    // one ending in id/pdfView, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here with its name rather than as a later null dereference in the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
