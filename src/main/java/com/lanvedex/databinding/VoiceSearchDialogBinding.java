/*
 * Gives the voice search dialog typed, non-null access to its five views, so the dialog can update
 * the prompt, volume bar and result text directly. The inflate overloads create
 * voice_search_dialog through ViewDataBinding.inflateInternal, and bind wraps a view already
 * inflated from it. Overloads without a component use DataBindingUtil's default one.
 * VoiceSearchDialogBindingImpl finds the views by id under a RelativeLayout root and passes them
 * to the protected constructor.
 */
package com.lanvedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvedex.R;

/**
 * Views of voice_search_dialog: the prompt, the volume bar, the text recognised so far, the
 * button that listens again and the close button.
 */
public abstract class VoiceSearchDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * ProgressBar.setProgress clamps its value to the bar's range, so an out-of-range level simply
   * pins the bar at an end.
   */
  @NonNull
  public final ProgressBar pbVolume;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTips;

  /**
   * The view parameters follow field order, which is alphabetical.
   */
  protected VoiceSearchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ProgressBar pbVolume, TextView tvRestart, TextView tvResult,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    // The Impl supplies these in field order from scattered slots: ivClose from slot 1, pbVolume
    // from 3, tvRestart from 5, tvResult from 4 and tvTips from 2. Both lists must change
    // together.
    this.ivClose = ivClose;
    this.pbVolume = pbVolume;
    this.tvRestart = tvRestart;
    this.tvResult = tvResult;
    this.tvTips = tvTips;
  }

  @NonNull
  public static VoiceSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoiceSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies the layout parameters.
    return ViewDataBinding.<VoiceSearchDialogBinding>inflateInternal(inflater, R.layout.voice_search_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static VoiceSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoiceSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A dialog's content view has no parent at inflation, so a null root is expected here.
    return ViewDataBinding.<VoiceSearchDialogBinding>inflateInternal(inflater, R.layout.voice_search_dialog, null, false, component);
  }

  public static VoiceSearchDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoiceSearchDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from voice_search_dialog.
    return (VoiceSearchDialogBinding)bind(component, view, R.layout.voice_search_dialog);
  }
}
